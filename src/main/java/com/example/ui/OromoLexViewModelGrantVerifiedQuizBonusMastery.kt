/*
 * Grants a quiz bonus for one word by recording mastery and then marking today's study activity.
 */
package com.example.ui

internal class OromoLexViewModelGrantVerifiedQuizBonusMastery(
    private val viewModel: OromoLexViewModel,
    private val targetWordId: String
) {
    suspend operator fun invoke() {
        viewModel.repository.recordWordMastery(targetWordId, 3)
        viewModel.prefsRepository.markStudyActivityToday()
    }
}
