/*
 * Draws a horizontal time ruler around a centre marker and keeps it ticking forward like a clock.
 * The time under the centre comes from two values: an anchor time, and a pixel offset that is
 * converted to seconds by the current zoom level. A repeating one-second ValueAnimator slides the
 * offset and then moves a second into the anchor. Dragging or pinching stops that loop and moves
 * the offset or switches level. Lifting the fingers either resumes ticking or reports the chosen
 * time through a callback. The nested manager holds the ordered zoom levels, which set the mark
 * interval, seconds per step, pixels per step and label format.
 */
package com.pelreto.infiny.ui.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.secondsSince1970
import kotlin.math.roundToInt
import org.joda.time.DateTime

class InfinyTimelineView(context: Context?, attrs: AttributeSet?) : View(context, attrs)  {

    companion object {
        const val TAG = "InfinyTimelineView"
    }

    /**
     * Receives the centre time, formatted as day/month/year and hours:minutes:seconds, after each
     * draw made while mIsScaling is false.
     */
    var currentDateTimeUpdated : ((String) -> Unit)? = null
    /**
     * Receives the centre time as its secondsSince1970 value in string form, on a fling or when a
     * drag ends at or before now.
     */
    var timestampPicked : ((String) -> Unit)? = null
    /**
     * Pixels by which the anchor time sits left of the centre. Positive values move the marks left
     * and the centre time forward. Each re-anchoring folds it into mInitialDrawDateTime and sets
     * it back to 0.
     */
    private var mTimelineOffset = 0f
    private val mBackgroundPaint by lazy { createBackgroundPaint() }
    private val mBordersHeight by lazy { createBordersHeight(context) }
    private val mTextPaint by lazy { createTextPaint(context) }
    private val mLiveMarkerPaint by lazy { createLiveMarkerPaint(context) }
    private val mTimeBarPaint by lazy { createTimeBarPaint(context) }
    private val mHorizontalBarPaint by lazy { createHorizontalBarPaint(context) }
    private var mTimelineAnimator : ValueAnimator? = null
    /**
     * Anchor instant; the centre time is this plus the offset converted to seconds.
     */
    private var mInitialDrawDateTime = DateTime.now()
    /**
     * This is the same object as an entry of the shared level list, so xSteps written through it
     * also changes that entry.
     */
    private var mTimelineScale = TimelineScaleManager.defaultScale
    /**
     * A set flag keeps the end of a ticking run from starting the next one.
     */
    private var mIsScrolling = false
    private var mIsScaling = false
    private var mInitialScaleFactor = 1f

    init {
        Log.d(TAG, "----Initial time: " + mInitialDrawDateTime?.toString("HH:mm:ss"))
    }

    private var mGestureDetector : GestureDetectorCompat? = null

    private var mScaleGestureDetector : ScaleGestureDetector? = null

    /**
     * Pixels to seconds: offset / xSteps gives steps, and steps times stepSecondsRepresentation
     * gives seconds, rounded to a whole second. With xSteps 100, 10 s per step and an offset of 24
     * px, that is 0.24 steps, or 2.4 s, so the anchor plus 2 s.
     */
    val mTimelineCurrentDateTime: DateTime
        get () {
            return mInitialDrawDateTime.plusSeconds(
                ((mTimelineOffset / mTimelineScale.xSteps) * mTimelineScale.stepSecondsRepresentation).roundToInt()
            )
        }

    init {
        context?.let {
            mGestureDetector = GestureDetectorCompat(it,  object: GestureDetector.SimpleOnGestureListener() {

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    Log.d(TAG, "-----")
                    Log.d(TAG, "onFling: " + e1)
                    Log.d(TAG, "onFling: " + e2)
                    Log.d(TAG, "-----")
                    // Reports the centre time; the fling velocity does not move the timeline.
                    timestampPicked?.invoke(mTimelineCurrentDateTime.secondsSince1970.toString())
                    return super.onFling(e1, e2, velocityX, velocityY)
                }

                override fun onDown(e: MotionEvent?): Boolean {
                    Log.d(TAG, "onDown: " + e?.action)
                    // Returning true here lets the detector go on to deliver scroll and fling
                    // callbacks for this touch.
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Only the first scroll event stops the loop. The flag is set before end(), so
                    // the end listener, which checks it, does not advance the anchor or start
                    // another run.
                    if(!mIsScrolling){
                        mIsScrolling = true
                        mTimelineAnimator?.end()
                        mTimelineAnimator?.cancel()
                        mTimelineAnimator?.removeAllListeners()
                    }

                    // distanceX is the previous x minus the current x, so dragging left by 10 px
                    // adds 7 px and moves the centre time forward.
                    mTimelineOffset += distanceX * 0.7F
                    invalidate()
                    Log.d(TAG, "-----")
                    Log.d(TAG, "onScroll: " + e1)
                    Log.d(TAG, "onScroll: " + e2)
                    Log.d(TAG, "-----")

                    return true
                }
            })
            mScaleGestureDetector = ScaleGestureDetector(it, object: ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Stops the ticking loop once per pinch; mIsScaling stays set until a finger
                // lifts.
                override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                    Log.d(TAG, "onScaleBegin")
                    mInitialScaleFactor = 1f
                    if(!mIsScaling) {
                        mIsScaling = true
                        mTimelineAnimator?.end()
                        mTimelineAnimator?.cancel()
                        mTimelineAnimator?.removeAllListeners()
                    }
                    return true
                }

                // Every call returns false, so the detector keeps measuring scaleFactor against
                // the span at the start of the pinch. Each event then moves xSteps by about 1.7
                // times that factor in the pinch direction, whatever the size of the finger
                // movement.
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    Log.d(TAG, "onScale: " + detector?.scaleFactor)
                    if(detector != null) {
                        Log.d(TAG, "mInitialScaleFactor: " + mInitialScaleFactor)
                        Log.d(TAG, "scaleFactor: " + detector.scaleFactor)
                        // A factor of 1.1 adds 1.87 px to xSteps; a factor of 0.9 subtracts 1.53
                        // px.
                        val addedScaleValue = (detector.scaleFactor * 1.7F)
                        val newScale =  mTimelineScale.xSteps + (if (detector.scaleFactor < 1) -addedScaleValue else addedScaleValue)
                        Log.d(TAG, "addedScaleValue: " + addedScaleValue)
                        Log.d(TAG, "newScale: " + newScale)
                        // Shrinking below minScale moves to the next, coarser level, and growing
                        // above maxScale moves to the previous, finer one. The new level's xSteps
                        // is set to the edge it is entered from. At either end of the list this
                        // event changes nothing.
                        if(newScale < mTimelineScale.minScale) {
                            val nextScale = TimelineScaleManager.nextOf(mTimelineScale)
                            if(nextScale == null) {
                                Log.d(TAG, "No next scale, cancelling")
                                return false
                            }
                            mTimelineScale = nextScale
                        }
                        else if(newScale > mTimelineScale.maxScale) {
                            val previousScale = TimelineScaleManager.previousOf(mTimelineScale)
                            if(previousScale == null) {
                                Log.d(TAG, "No previous scale, cancelling")
                                return false
                            }
                            mTimelineScale = previousScale
                        }
                        else {
                            mTimelineScale.xSteps = newScale
                        }
                        // Folds the offset, read at the level now in force, into the anchor so
                        // later events start from offset 0.
                        mInitialDrawDateTime = mTimelineCurrentDateTime
                        mTimelineOffset = 0f
                        invalidate()
                        mInitialScaleFactor = detector.scaleFactor
                    }
                    return false
                }

                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    Log.d(TAG, "onScaleEnd")
                }
            })
        }
    }

    /**
     * One level coarser, animated; does nothing on the last level.
     */
    fun goNextScale() {
        val nextScale = TimelineScaleManager.nextOf(mTimelineScale) ?: return
        changeScaleAnimated(nextScale, true)
    }

    /**
     * One level finer, animated; does nothing on the first level.
     */
    fun goPreviousScale() {
        val previousScale = TimelineScaleManager.previousOf(mTimelineScale) ?: return
        changeScaleAnimated(previousScale, false)
    }

    /**
     * Stops ticking, then animates xSteps over 300 ms across the new level's range: from maxScale
     * down to minScale going coarser, or from minScale up to maxScale going finer. mIsScaling
     * stays true meanwhile, so the centre time is not reported.
     */
    private fun changeScaleAnimated(newScale: TimelineScaleManager.TimelineScale, goingUp: Boolean) {
        stopAnimation()
        mIsScaling = true
        mTimelineScale = newScale

        val startScale = if(goingUp) newScale.maxScale else newScale.minScale
        val endScale = if(goingUp) mTimelineScale.minScale else mTimelineScale.maxScale

        mTimelineScale.xSteps = startScale

        ValueAnimator.ofFloat(startScale, endScale).apply {
            duration = 300

            addUpdateListener {
                if (it.animatedValue is Float) {
                    mTimelineScale.xSteps = it.animatedValue as Float
                    invalidate()
                }
            }

            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animator: Animator) {

                }

                // startAnimation runs while the flag is still set; its run ends later, after the
                // flag is cleared here, so the loop continues.
                override fun onAnimationEnd(animator: Animator) {
                    startAnimation()
                    mIsScaling = false
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }.start()
    }

    /**
     * Paints the background, a bar across mid-height, the marks on each side of the centre, and
     * then the centre marker from top to bottom.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawPaint(mBackgroundPaint)

            val width = this.width.toFloat()
            val height = this.height.toFloat()
            val initialDrawPoint = 0f

            // initialDrawPoint is 0, so the lines span the full height.
            val finalDrawPoint = height - initialDrawPoint

            drawLine(
                0f,
                height / 2,
                width,
                height / 2,
                mHorizontalBarPaint
            )

            // The forward pass draws the mark at or left of the anchor and every earlier one. The
            // backward pass starts strictly right of the anchor, so a mark exactly on it is drawn
            // only once.
            fillCanvas(width, this, finalDrawPoint, initialDrawPoint)


            fillCanvas(width, this, finalDrawPoint, initialDrawPoint, false)

            drawLine(
                width  / 2 - 1,
                0f,
                width  / 2,
                finalDrawPoint,
                mLiveMarkerPaint
            )

            val currentDate = mTimelineCurrentDateTime

            if(!mIsScaling) {
                currentDateTimeUpdated?.invoke(currentDate.toString("dd/MM/yyyy HH:mm:ss").capitalize())
            }
        }

    }

    // Draws the time marks from the centre towards the left edge (forward) or the right edge
    private fun fillCanvas(
        width: Float,
        canvas: Canvas,
        finalDrawPoint: Float,
        initialDrawPoint: Float,
        forward: Boolean = true,
    ) {
        val initialDateTime = mInitialDrawDateTime
        val secondsNowAdjusted = initialDateTime.secondsSince1970
        val secondxOffset = mTimelineScale.secondXStep

        // x of the anchor time: the centre shifted left by the offset.
        val initialPoint = width / 2 - mTimelineOffset
        val scaleValue = mTimelineScale.value
        // Seconds between the initial time and the nearest mark on the drawing side
        val offsetDateTimeClean = if (forward) secondsNowAdjusted % scaleValue else scaleValue - secondsNowAdjusted % mTimelineScale.value
        // At the default level (marks every 30 s, 10 s per step, xSteps 100 px, so 10 px per
        // second), say the anchor's seconds mod 30 is 12. The forward pass starts 120 px left of
        // the anchor, labelled anchor minus 12 s. The backward pass starts 180 px right, labelled
        // anchor plus 18 s. Each further mark is 30 s and 300 px on.
        val offsetX = offsetDateTimeClean * secondxOffset
        var drawPoint = (if (forward) -offsetX else offsetX) + initialPoint

        var scanPoint = initialPoint - (if (forward) offsetX else (mTimelineScale.value - offsetDateTimeClean) * secondxOffset)
        while (if (forward) scanPoint > -150 else scanPoint < width) {
            scanPoint += if (forward) -mTimelineScale.xSteps else mTimelineScale.xSteps
        }
        var currentDateTime =
            if (forward) initialDateTime.minusSeconds(offsetDateTimeClean) else initialDateTime.plusSeconds(
                offsetDateTimeClean
            )

        // Drawing continues until the line is 150 px past the left edge or reaches the right edge.
        // The left margin keeps a label partly visible when its mark is just off-screen, since
        // labels start 10 dp right of their line.
        while (if (forward) drawPoint > -150 else drawPoint < width) {

            val text = currentDateTime.toString(mTimelineScale.dateTimeFormat)
            canvas.drawText(
                text,
                10.dpTyped + drawPoint,
                finalDrawPoint - 15.dpTyped,
                mTextPaint
            )


            canvas.drawLine(
                drawPoint,
                initialDrawPoint,
                drawPoint,
                finalDrawPoint - 15.dpTyped,
                mTimeBarPaint
            )
            currentDateTime =
                if (forward) currentDateTime.minusSeconds(mTimelineScale.value)  else currentDateTime.plusSeconds(
                    mTimelineScale.value
                )
            // Advances by one mark interval, value seconds times pixels per second, matching the
            // label change above.
            drawPoint += (if (forward) -mTimelineScale.value else mTimelineScale.value) * secondxOffset
        }
    }

    /**
     * With one finger, a lift after a drag settles the chosen time, and other events go to the
     * gesture detector. With more fingers, lifting one resumes ticking, and other events go to the
     * scale detector. Always returns true, so the view takes every touch sequence.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            if(pointerCount == 1) {
                if(action == MotionEvent.ACTION_UP && mIsScrolling) {
                    mIsScrolling = false
                    // A drag into the future is not kept: the view jumps to the timestamp
                    // TimelineSongsManager supplies, if it supplies one, and resumes ticking.
                    // Otherwise the chosen time is reported and ticking stays stopped.
                    if(mTimelineCurrentDateTime > DateTime.now()) {
                        TimelineSongsManager.shared.providedTimestamp?.invoke()?.let { setTimestamp(it) }
                        startAnimation()
                    }
                    else {
                        timestampPicked?.invoke(mTimelineCurrentDateTime.secondsSince1970.toString())
                    }
                }
                else {
                    // Also receives the up event of a touch that never scrolled.
                    mGestureDetector?.onTouchEvent(this)
                }
            }
            else if(actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_UP){
                mIsScaling = false
                startAnimation()
            }
            else {
                mScaleGestureDetector?.onTouchEvent(this)
            }
        }
        return true
    }

    /**
     * Jumps to a time given in seconds and stops ticking without restarting it.
     */
    fun setTimestamp(timestamp: Int) {
        // Multiplying by 1000L makes the product a Long, so a seconds count is turned into
        // milliseconds without Int overflow.
        mInitialDrawDateTime = DateTime(timestamp * 1000L)
        mTimelineOffset = 0F
        // Listeners are removed before cancel, so the end listener neither resets the offset nor
        // starts another run.
        mTimelineAnimator?.removeAllListeners()
        mTimelineAnimator?.cancel()
        mTimelineAnimator = null
        Log.d(TAG, "Setting timestamp: " + mInitialDrawDateTime)
        invalidate()
    }

    /**
     * A run slides the offset from 0 to one second's worth of pixels. At its end the offset drops
     * to 0 and the anchor gains a second, so the picture stays continuous and the centre time
     * advances one second per run.
     */
    fun startAnimation() {
        Log.d(TAG, "Starting animation with timestamp: " + mInitialDrawDateTime)
        // secondXStep is read once here; on API 26 and later, reruns reuse this animator and its
        // end value.
        val valueAnimator = ValueAnimator.ofFloat(0F, mTimelineScale.secondXStep)
        mTimelineAnimator?.removeAllListeners()
        mTimelineAnimator = null
        // ValueAnimator durations are multiplied by the system animator duration scale, so
        // dividing by that scale keeps each run near 1 s of real time. A scale of 0 (animations
        // off) ends each run at once: the division takes 1 instead, and each run starts a second
        // late, while the animator keeps its listeners (every stop removes them). A failed
        // settings read falls back to 1.
        val duration = runCatching {
            Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE , 1f)
        }.getOrDefault(1f)
        valueAnimator.duration = (1000 / if(duration == 0f) 1f else duration).toLong()
        val startLate = Runnable { if (valueAnimator.listeners != null) valueAnimator.start() }
        valueAnimator.addUpdateListener {
            if (it.animatedValue is Float) {
                mTimelineOffset = it.animatedValue as Float
                invalidate()
            }
        }
        valueAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // Runs on normal completion and on end(). The offset is reset even when a set flag
            // blocks the restart.
            override fun onAnimationEnd(animator: Animator) {
                mTimelineOffset = 0F
                if(!mIsScrolling && !mIsScaling) {
                    mInitialDrawDateTime = mInitialDrawDateTime?.plusSeconds(1) ?: DateTime.now().plusSeconds(1)
                    if (duration == 0f) {
                        postDelayed(startLate, 1000)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        valueAnimator.apply {
                            start()
                        }
                    } else {
                        startAnimation()
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        valueAnimator.addListener(object : AnimatorListenerAdapter() {})
        if (duration == 0f) postDelayed(startLate, 1000) else valueAnimator.start()
        mTimelineAnimator = valueAnimator
    }

    /**
     * Removing the listeners breaks the end-of-run restart loop, and cancelling stops the current
     * run where it is, so the time shown stays the one returned: the time under the centre in
     * seconds since 1970.
     */
    fun stopAnimation() : Int {
        mTimelineAnimator?.removeAllListeners()
        mTimelineAnimator?.cancel()
        mTimelineAnimator = null
        Log.d(TAG, "Saving timestamp: " + mInitialDrawDateTime)
        return mTimelineCurrentDateTime.secondsSince1970
    }

    /**
     * Holds the ladder of zoom levels and steps along it.
     */
    class TimelineScaleManager {

        enum class TimelineLevelUnit {
            SECOND,
            MINUTE,
            HOUR,
            DAY
        }

        /**
         * One zoom level. value is the mark interval, converted to seconds below.
         * stepSecondsRepresentation is the seconds per step, and xSteps the pixels per step,
         * normally between minScale and maxScale. Both bounds are given in dp and converted to
         * pixels. Data-class equality covers the mutable constructor values too.
         */
        data class TimelineScale(
            val unit: TimelineLevelUnit,
            var value: Int,
            val stepSecondsRepresentation: Int,
            var maxScale: Float = 5f,
            var minScale: Float = 2.5f,
            var xSteps: Float = 0f,
            val scaleFactor: Float = 0.2F
        ) {
            /**
             * Init blocks run in source order, so this block still sees value in its own unit. For
             * example, an HOUR level with value 1 and maxScale 100 px starts with xSteps at 100 /
             * 60, about 1.67 px.
             */
            init {
                maxScale = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, maxScale,
                    Resources.getSystem().displayMetrics)
                minScale = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, minScale,
                    Resources.getSystem().displayMetrics)
                xSteps = when (unit) {
                    TimelineLevelUnit.SECOND -> {
                        maxScale
                    }
                    TimelineLevelUnit.MINUTE -> {
                        maxScale
                    }
                    TimelineLevelUnit.HOUR -> {
                        maxScale / (value * 60)
                    }
                    TimelineLevelUnit.DAY -> {
                        maxScale / (value * 24 * 60)
                    }
                }
            }
            var dateTimeFormat = when(unit) {
                TimelineLevelUnit.SECOND -> "HH:mm:ss"
                TimelineLevelUnit.MINUTE -> "HH:mm"
                TimelineLevelUnit.HOUR -> "HH:mm"
                TimelineLevelUnit.DAY -> "dd-MM-yyyy"
            }
            /**
             * Pixels per second: with xSteps 100 px and 10 s per step, this is 10.
             */
            val secondXStep get() = this.xSteps / this.stepSecondsRepresentation

            // Converts value from its unit into seconds
            init {
                value = when(unit) {
                    TimelineLevelUnit.SECOND -> value
                    TimelineLevelUnit.MINUTE -> value * 60
                    TimelineLevelUnit.HOUR -> value * 3600
                    TimelineLevelUnit.DAY -> value * 86400
                }
            }
        }

        companion object {
            /**
             * Finest first, and each entry has a longer mark interval and more seconds per step
             * than the one before. The two SECOND levels have 10 and 3 steps per mark; every later
             * level has 2. These objects exist once in the companion and are shared by every view.
             */
            private val levels = listOf(
                TimelineScale(TimelineLevelUnit.SECOND, 20, 2, maxScale = 10f, minScale = 8f),
                TimelineScale(TimelineLevelUnit.SECOND, 30, 10, maxScale = 50f, minScale = 25f, scaleFactor = 0.6f),

                TimelineScale(TimelineLevelUnit.MINUTE, 1, 30, maxScale = 45f, minScale = 35f, scaleFactor = 0.8f),
                TimelineScale(TimelineLevelUnit.MINUTE, 5, 150, maxScale = 45f, minScale = 35f, scaleFactor = 1f),
                TimelineScale(TimelineLevelUnit.MINUTE, 30, 900, maxScale = 45f, minScale = 35f, scaleFactor = 1f),

                TimelineScale(TimelineLevelUnit.HOUR, 1, 1800, maxScale = 50f, minScale = 35f, scaleFactor = 5f),
                TimelineScale(TimelineLevelUnit.HOUR, 9, 16200, maxScale = 70f, minScale = 50f, scaleFactor = 5f),

                TimelineScale(TimelineLevelUnit.DAY, 1, 43200, maxScale = 70f, minScale = 50f, scaleFactor = 5f),

                TimelineScale(TimelineLevelUnit.DAY, 2, 86400, maxScale = 70f, minScale = 50f, scaleFactor = 5f),
            )

            /**
             * scale must be an entry of levels, matched by equality. The returned level gets
             * xSteps set to its maxScale, and any view using it sees that change.
             */
            fun nextOf(scale: TimelineScale): TimelineScale? {
                val scaleIndex = levels.indexOf(scale)
                return if(scaleIndex == levels.size - 1) {
                    null
                }
                else {
                    levels[scaleIndex + 1].also {
                        it.xSteps = it.maxScale
                    }
                }
            }

            /**
             * Same as nextOf, but one level finer, entered at minScale.
             */
            fun previousOf(scale: TimelineScale): TimelineScale? {
                val scaleIndex = levels.indexOf(scale)
                return if(scaleIndex == 0) {
                    null
                }
                else {
                    levels[scaleIndex - 1].also {
                        it.xSteps = it.minScale
                    }
                }
            }

            /**
             * The level with 30 s marks; its xSteps is whatever it was last set to.
             */
            val defaultScale get() = levels[1]
        }
    }

}
