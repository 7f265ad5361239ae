package com.lormevio.qygf.api

import com.lormevio.qygf.net.env.QcpOemEnv

/** How the SDK is set up: its server environment and whether it logs for debugging. */
class QcpOemConfig private constructor(val debugMode: Boolean, val env: QcpOemEnv) {

    class Builder {
        private var debugMode = false
        private var env = QcpOemEnv.PRODUCTION

        fun debugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }

        fun env(env: QcpOemEnv) = apply { this.env = env }

        fun build() = QcpOemConfig(debugMode, env)
    }
}
