/*
 * One MediaPlayer holds the music; it is created on the first start and then paused and resumed.
 * Every short sound gets a player of its own. Both kinds of sound check the preference on every
 * call.
 */
package unnamed

import android.media.MediaPlayer
import com.garrilix.answer.R
import com.garrilix.common.app.AppConfig

/**
 * The quiz's sounds: its music, looping while the quiz shows and the user has it on
 * ("KEY_OPEN_ANSWER_MUSIC"), and short sounds for clicks and finished levels. Where the device
 * plays no audio, nothing sounds. It also keeps the red-envelope rain task the user is on (its rain
 * or its sign-in), as the last one saved.
 */
object TaskManager {

    private var music: MediaPlayer? = null

    private val musicOn get() = SpHelper.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)

    @JvmStatic
    fun start() {
        // With music off, start neither creates nor resumes the player, but music that is already
        // playing keeps going until stop is called.
        if (!musicOn) return
        // create returns null when the resource cannot be played; music then stays null, and the
        // next start tries again.
        music = music ?: MediaPlayer.create(AppConfig.appContext, R.raw.answer_music)?.apply { isLooping = true }
        music?.start()
    }

    @JvmStatic
    fun stop() {
        // Pauses instead of releasing, so the player and its position are kept for the next start.
        if (music?.isPlaying == true) music?.pause()
    }

    /** The quiz page shows again: its music goes on. */
    @JvmStatic
    fun refresh() = start()

    /** A level is done. */
    @JvmStatic
    fun complete() = sound()

    @JvmStatic
    fun recordClick() = sound()

    /**
     * Each call makes a new short-lived player that releases itself when it finishes, so rapid
     * clicks can overlap.
     */
    private fun sound() {
        if (!musicOn) return
        MediaPlayer.create(AppConfig.appContext, R.raw.answer_click)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    fun currentRainTask() = "red_rain"

    fun currentSignTask() = "red_sign"

    fun saveTask(task: String) = SpHelper.put("KEY_CURRENT_TASK", task)
}
