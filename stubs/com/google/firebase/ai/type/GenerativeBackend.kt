// Stand-in for Firebase AI Logic's backend selector (see com/google/firebase/ai/FirebaseAI.kt).
package com.google.firebase.ai.type

class GenerativeBackend private constructor(val name: String) {
    companion object {
        fun googleAI(): GenerativeBackend = GenerativeBackend("googleAI")
    }
}
