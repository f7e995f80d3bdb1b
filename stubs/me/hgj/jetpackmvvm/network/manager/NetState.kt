// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm): whether the network is up.
package me.hgj.jetpackmvvm.network.manager

/** Whether the network is up. */
class NetState(val isSuccess: Boolean = true)
