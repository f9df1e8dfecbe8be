/*
 * Maps one quiz result to a quiz_attempts row; id 0 lets Room assign the id, and timestamp
 * defaults to the creation time.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quiz_attempts")
data class QuizAttemptEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val categoryId: String,
    val direction: String,
    val correctCount: Int,
    val totalQuestions: Int,
    val timestamp: Long = System.currentTimeMillis()
)
