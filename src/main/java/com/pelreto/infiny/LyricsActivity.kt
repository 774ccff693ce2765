/*
 * Hosts either the lyrics or the karaoke fragment in R.id.container, chosen by the intent action.
 */
package com.pelreto.infiny

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.ui.lyrics.KaraokeFragment
import com.pelreto.infiny.ui.lyrics.LyricsFragment

class LyricsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lyrics_activity)
        // On recreation the fragment manager restores the fragment already shown, so the fragment
        // is only added on a first launch.
        if (savedInstanceState == null) {
            // Only ACTION_LYRICS selects LyricsFragment; any other action, including none, selects
            // KaraokeFragment.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    if (intent.action == ACTION_LYRICS) LyricsFragment.newInstance()
                    else KaraokeFragment.newInstance()
                )
                .commitNow()
        }
    }

    companion object {
        const val EXTRA_SONG = "extra_song"
        const val ACTION_LYRICS = "action_lyrics"
        const val ACTION_KARAOKE = "action_karaoke"
    }

}
