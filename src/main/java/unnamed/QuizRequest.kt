/*
 * Base class of the quiz requests: a subclass fixes the path and the result class, then calls post
 * with its own fields.
 */
package unnamed

import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.model.answers

/** One of the quiz's backend requests: posts to [path] and answers [callback] with a [type]. */
open class QuizRequest<T>(private val path: String, private val type: Class<T>, private val callback: RequestCallback<T>) {
    /**
     * The callback is converted with answers() on each post, so one request object can post more
     * than once.
     */
    protected fun post(vararg params: Pair<String, Any?>) = RequestHelper().call(path, RequestParams.params(*params), type, callback.answers())
}
