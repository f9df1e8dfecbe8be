/*
 * Records a quiz answer as word mastery, 3 when correct and 1 otherwise, then marks today's study
 * activity.
 */
package com.example.ui

import com.example.model.QuizQuestion

suspend fun OromoLexViewModel.answerQuizQuestion(isCorrect: Boolean, question: QuizQuestion) {
    val masteryLevel = if (isCorrect) 3 else 1
    repository.recordWordMastery(question.wordId, masteryLevel)
    prefsRepository.markStudyActivityToday()
}
