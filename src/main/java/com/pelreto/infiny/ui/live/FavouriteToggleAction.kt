package com.pelreto.infiny.ui.live

import com.pelreto.infiny.codebase.Playable
import org.greenrobot.eventbus.EventBus

internal object FavouriteToggleAction : (Playable) -> Unit {
  /**
   * Posts on the default EventBus; only subscribers registered there see the toggle.
   */
  override fun invoke(playable: Playable) = EventBus.getDefault().post(FavouriteToggleEvent(playable))
}
