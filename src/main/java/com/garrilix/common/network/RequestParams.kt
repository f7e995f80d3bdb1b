/*
 * Builds the header map and the form maps that the request methods send. Every form map comes from
 * params, which puts in the configured user id and a fixed channel, then copies each caller field
 * as text. The many named builders differ only in the keys they pass. Each call reads ConfigHolder
 * afresh, so a map holds the user id and token current when it was built. Every call returns a new
 * HashMap that the caller may change.
 */
package com.garrilix.common.network

import unnamed.ConfigHolder

/**
 * Headers and form params of the backend requests. Every form carries the user id and the
 * client's channel; a builder adds its own fields under their names, leaving out null values.
 */
object RequestParams {

    /** The session token goes with [withToken]; [isJson] asks for a JSON body. */
    @JvmStatic
    fun buildHeaders(withToken: Boolean, isJson: Boolean): Map<String, String> {
        // A new map is made on each call. With both flags false it comes back empty, never null.
        val headers = HashMap<String, String>()
        // The token is read when the headers are built, so a map built before the token changes
        // keeps the older value.
        if (withToken) headers["token"] = ConfigHolder.getInstance().getToken()
        if (isJson) headers["Content-Type"] = "application/json"
        return headers
    }

    /**
     * Every builder below goes through here. The defaults go in first and the fields after, in
     * argument order. So a non-null field keyed uid or channel replaces the default, and of two
     * fields with one key the later wins. Example: params("uid" to "7", "page" to 2) gives uid=7,
     * channel=android, page=2, while params("uid" to null) keeps the configured id.
     */
    @JvmStatic
    fun params(vararg fields: Pair<String, Any?>): Map<String, String> {
        val params = HashMap<String, String>()
        params["uid"] = ConfigHolder.getInstance().getUserId()
        params["channel"] = "android"
        // A non-null value becomes text through toString, so the Int 2 goes out as "2".
        for ((key, value) in fields) if (value != null) params[key] = value.toString()
        return params
    }

    /**
     * commonParams, basicParams and configParams all return only the two default fields.
     */
    @JvmStatic
    fun commonParams() = params()

    @JvmStatic
    fun basicParams() = params()

    @JvmStatic
    fun configParams() = params()

    @JvmStatic
    fun altFiveFieldParams(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?) = params("param1" to param1, "param2" to param2, "param3" to param3, "param4" to param4, "param5" to param5)

    @JvmStatic
    fun altKeyParams(key: String?) = params("key" to key)

    @JvmStatic
    fun altPairParams(param: String?, token: String?) = params("param" to param, "token" to token)

    @JvmStatic
    fun altTripleParams(param1: String?, param2: String?, param3: String?) = params("param1" to param1, "param2" to param2, "param3" to param3)

    @JvmStatic
    fun codeBParams(param: String?) = params("param" to param)

    @JvmStatic
    fun codeParams(param: String?) = params("param" to param)

    @JvmStatic
    fun fetchTripleParams(param1: String?, param2: String?, param3: String?) = params("param1" to param1, "param2" to param2, "param3" to param3)

    @JvmStatic
    fun fiveFieldParams(p1: String?, p2: String?, p3: String?, p4: String?, p5: String?) = params("p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5)

    @JvmStatic
    fun formParams(key: String?, content: String?, type: String?, moreJSON: String?, pString1: String?) = params("key" to key, "content" to content, "type" to type, "moreJSON" to moreJSON, "pString1" to pString1)

    @JvmStatic
    fun fourFieldLogParams(param1: String?, param2: String?, param3: String?, param4: String?) = params("param1" to param1, "param2" to param2, "param3" to param3, "param4" to param4)

    @JvmStatic
    fun fourFieldParams(param1: String?, param2: String?, param3: String?, param4: String?) = params("param1" to param1, "param2" to param2, "param3" to param3, "param4" to param4)

    @JvmStatic
    fun idParams(param: String?) = params("param" to param)

    @JvmStatic
    fun keyBParams(param: String?) = params("param" to param)

    /**
     * A non-null uid argument overrides the configured user id. When it is null, the configured id
     * stays.
     */
    @JvmStatic
    fun keyParams(key: String?, uid: String?) = params("key" to key, "uid" to uid)

    @JvmStatic
    fun nameParams(name: String?) = params("name" to name)

    /**
     * value is an Int and so is never skipped: "val" is always present, e.g. 0 gives val="0".
     */
    @JvmStatic
    fun pageIndexParams(param: String?, value: Int) = params("param" to param, "val" to value)

    /**
     * id is always sent. nick and uid are sent only when non-null, and a non-null uid replaces the
     * configured one.
     */
    @JvmStatic
    fun pagedListParams(nick: String?, id: Int, uid: String?) = params("nick" to nick, "id" to id, "uid" to uid)

    @JvmStatic
    fun pairBParams(param1: String?, param2: String?) = params("param1" to param1, "param2" to param2)

    @JvmStatic
    fun pairCParams(param1: String?, param2: String?) = params("param1" to param1, "param2" to param2)

    @JvmStatic
    fun pairLogParams(param1: String?, param2: String?) = params("param1" to param1, "param2" to param2)

    @JvmStatic
    fun pairParams(token: String?, strCon: String?) = params("token" to token, "strCon" to strCon)

    @JvmStatic
    fun rawPairParams(someval: String?, token: String?) = params("someval" to someval, "token" to token)

    @JvmStatic
    fun sevenFieldParams(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?, param6: String?, param7: String?) = params("param1" to param1, "param2" to param2, "param3" to param3, "param4" to param4, "param5" to param5, "param6" to param6, "param7" to param7)

    @JvmStatic
    fun stringPairParams(val1: String?, val2: String?) = params("val1" to val1, "val2" to val2)

    @JvmStatic
    fun tokenBParams(param: String?) = params("param" to param)

    @JvmStatic
    fun tokenParams(param: String?) = params("param" to param)

    @JvmStatic
    fun tripleBParams(param1: String?, param2: String?, param3: String?) = params("param1" to param1, "param2" to param2, "param3" to param3)

    @JvmStatic
    fun tripleParams(param1: String?, param2: String?, param3: String?) = params("param1" to param1, "param2" to param2, "param3" to param3)

    /**
     * Here too, and in userParams, a non-null uid replaces the configured id under the same key.
     */
    @JvmStatic
    fun userKeyParams(uid: String?, keyword: String?) = params("uid" to uid, "keyword" to keyword)

    @JvmStatic
    fun userParams(uid: String?) = params("uid" to uid)
}
