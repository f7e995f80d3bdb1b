/*
 * aspectOf returns one instance that is made together with the class; the advice itself comes from
 * ClickAspect.
 */
package unnamed

/** The advice woven into the quiz dialogs' clicks: each click plays the click sound (TaskManager.recordClick). */
class VoiceAspect : ClickAspect() {
    companion object {
        private val aspect = VoiceAspect()

        @JvmStatic
        fun aspectOf() = aspect
    }
}
