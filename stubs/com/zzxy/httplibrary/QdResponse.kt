// Stand-in for com.zzxy.httplibrary, which no registry serves: the backend's answer envelope
// {"status":200,"msg":"...","result":{...},"data":...}; status 200 is success.
package com.zzxy.httplibrary

class QdResponse<T> {
    private val status: Int = 0
    private val msg: String? = null
    private val result: T? = null
    private val data: Any? = null

    fun isSuccess() = status == 200

    fun getStatus() = status

    fun getMsg() = msg

    fun getResult() = result

    fun getData() = data
}
