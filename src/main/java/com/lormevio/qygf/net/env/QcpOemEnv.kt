package com.lormevio.qygf.net.env

/**
 * The Qcp server's hosts: the first is the SDK's API host, the last the game-play host. A setting
 * (the system property qcp.server.url) points both at another server: runs and tests use one on
 * this machine.
 */
enum class QcpOemEnv(vararg hosts: String) {
    PRODUCTION("https://api.qcp-oem.example/", "https://game.qcp-oem.example/");

    val env: List<String> = System.getProperty("qcp.server.url")?.let { url -> hosts.map { url } } ?: hosts.toList()
}
