// Stand-in for Firebase AI Logic's model reply (see com/google/firebase/ai/FirebaseAI.kt).
package com.google.firebase.ai.type

class GenerateContentResponse(val text: String?)
