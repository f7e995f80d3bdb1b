// Part of the backend stand-in (see Backend.kt): a quiz wallet's withdrawal rule.
package backend

/** A wallet withdrawal of [money] once [levels] levels are passed; [video]: a reward video first. */
class WalletRule(val id: String, val money: Double, val levels: Int, val video: Boolean)
