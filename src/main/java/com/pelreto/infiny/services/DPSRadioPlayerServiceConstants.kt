@file:JvmName("DPSRadioPlayerServiceKt")
@file:JvmMultifileClass

package com.pelreto.infiny.services

/**
 * The when has no else branch, so adding a DPSRadioPlayerState constant fails to compile until it
 * gets a description here.
 */
fun DPSRadioPlayerState.getDescription(): String = when (this) {
    DPSRadioPlayerState.LOADING -> "Cargando"
    DPSRadioPlayerState.PLAYING -> "Al aire"
    DPSRadioPlayerState.PAUSED -> "Pausado"
    // IDLE shows the same text as PAUSED, so the UI doesn't tell the two states apart.
    DPSRadioPlayerState.IDLE -> "Pausado"
    DPSRadioPlayerState.FAILED -> "No se pudo establecer conexión"
    DPSRadioPlayerState.NETWORK_INTERRUPTED -> "Se perdió la conexión, reconectando..."
    DPSRadioPlayerState.ENDED -> "Completado"
}

/**
 * Sentinel media ids; they must not collide with real media ids.
 */
const val EMPTY_ROOT = "__EMPTY__"

const val NOW_PLAYING = "__NOW_PLAYING__"

private const val TAG = "DPSRadioPlayerService"

// Custom player commands
const val ACTION_SKIP_FORWARD = "actionSkipForward"
const val ACTION_SKIP_BACKWARD = "actionSkipBackward"
/**
 * These action strings are matched by the receiving side, so renaming one breaks that command.
 */
const val ACTION_RESTORE_STATE = "restoreState"
/**
 * Each action value must differ from the others, or two commands would be taken for one.
 */
const val ACTION_RESTORE_TIMESTAMP = "restoreTimestamp"
const val ACTION_BACK_TO_LIVE = "backToLive"
const val ACTION_LOAD_TIMESTAMP = "loadTimestamp"
const val ACTION_LOAD_CAPSULE = "loadCapsule"
/**
 * The receiving side matches the value "reload", not the constant's name.
 */
const val ACTION_LOAD = "reload"

/** Bundle key for the timestamp to load. */
const val EXTRA_LOAD_TIMESTAMP = "extraTimestamp"

/** Bundle key for the capsule to load. */
const val EXTRA_LOAD_CAPSULE = "extraCapsule"

/** Bundle key telling whether the timestamp load came from the timeline. */
const val EXTRA_LOAD_TIMESTAMP_FROM_TIMELINE = "extraTimestampFromTimeline"

/** Notification channel id. */
internal const val CHANNEL_ID = "com.pelreto.candela.channel"

/** Notification id. */
private const val NOTIFICATION_ID = 413

/** PendingIntent request code. */
const val REQUEST_CODE = 102
