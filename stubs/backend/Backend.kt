// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (the JDK's HttpServer). It keeps
// each user's state in memory and answers the endpoints the app's request classes call, in the
// envelope {"status":200,"msg":"...","result":...} that the app's beans read; a refusal is
// {"status":400,"msg":why}. It also answers WeChat's OAuth calls (/sns/...) for the WeChat stand-in,
// and serves a plain web page for each link it sends (rules, agreements, customer service).
// Run alone: mvn -q compile exec:java -Dexec.mainClass=backend.Backend (port 8920, or the first argument).
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class Backend(private val port: Int = 0) {

    val store = Store()
    private val routes = HashMap<String, (Call) -> Any?>()
    private val rawRoutes = HashMap<String, (Call) -> Any?>()
    private lateinit var server: HttpServer
    private val gson = Gson()

    /** The app's base URL for this server. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    /** An endpoint answered in the app's envelope. */
    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    /** An endpoint answered with its own JSON (the WeChat OAuth calls), a PNG's bytes, or a page's HTML text. */
    fun rawRoute(path: String, handler: (Call) -> Any?) {
        rawRoutes[path] = handler
    }

    /** A plain web page at [path], headed [title]: where a link the stand-in sends leads. */
    fun page(path: String, title: String) = rawRoute(path) { html(title) }

    /** The bytes of the placeholder image [name] it ships (stubs/backend/img/[name].png). */
    fun image(name: String): ByteArray = Backend::class.java.getResourceAsStream("img/$name.png")!!.use { it.readBytes() }

    /** A plain web page's HTML, headed [title]. */
    fun html(title: String) = "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>"

    /** The home page's tasks and each user's progress on them. */
    lateinit var home: HomeApi

    fun start(): Backend {
        LoginApi(this)
        home = HomeApi(this)
        FloatTaskApi(this)
        BatteryApi(this)
        WithdrawApi(this)
        QuizApi(this)
        WallpaperApi(this)
        RandomTxApi(this)
        SignInApi(this)
        LotteryApi(this)
        RedRainApi(this)
        MeApi(this)
        GuideApi(this)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val call = Call(params, headers, store)
        val body: Any? = synchronized(store) {
            val raw = rawRoutes[path]
            val route = routes[path]
            when {
                raw != null -> raw(call)
                route == null -> mapOf("status" to 404, "msg" to "no such endpoint: $path")
                else -> try {
                    mapOf("status" to 200, "msg" to "ok", "result" to route(call))
                } catch (e: Refused) {
                    mapOf("status" to 400, "msg" to e.message)
                }
            }
        }
        val bytes = body as? ByteArray ?: (body as? String ?: gson.toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", when (body) {
            is ByteArray -> "image/png"
            is String -> "text/html;charset=UTF-8"
            else -> "application/json;charset=UTF-8"
        })
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            val i = pair.indexOf('=')
            if (i <= 0) continue
            into[URLDecoder.decode(pair.substring(0, i), "UTF-8")] = URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = Backend(args.firstOrNull()?.toInt() ?: 8920).start()
            println("backend stand-in at ${backend.url}")
        }
    }
}
