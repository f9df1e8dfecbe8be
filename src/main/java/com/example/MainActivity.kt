/*
 * Runs the app as a single activity whose Compose content draws whichever screen the view model's
 * state names. onCreate sets the platform splash exit, calls App Check and ad SDK setup, then sets
 * the content, which builds the view model and stores it in a field. That field lets the system
 * back callback route back presses through the view model's own back stack. OromoLexApp collects
 * the UI state and the interstitial flag, resolves the theme and the tab list, and starts the
 * consent, app-open-ad and preload effects. It then shows the splash, or a Scaffold with the
 * optional banner, the bottom bar and one screen. Every user action is forwarded to the view
 * model, whose new state drives the next recomposition.
 */
package com.example

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ads.AdMobConfig
import com.example.ads.FixedBottomBannerAdSlot
import com.example.ads.TestInterstitialAdDialog
import com.example.ai.configureAppCheck
import com.example.model.AppScreen
import com.example.model.AppStrings
import com.example.model.ThemeMode
import com.example.ui.OromoLexViewModel
import com.example.ui.SplashAwareViewModelFactory
import com.example.ui.components.rememberAdaptiveLayoutMetrics
import com.example.ui.screens.AiTranslateScreen
import com.example.ui.screens.DictionarySearchScreen
import com.example.ui.screens.FavoritesScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.LearningProgressScreen
import com.example.ui.screens.PrivacyPolicyScreen
import com.example.ui.screens.QuizScreen
import com.example.ui.screens.RecentSearchesScreen
import com.example.ui.screens.SettingsScreen
import com.example.ui.screens.SplashScreen
import com.example.ui.screens.VocabularyLearnScreen
import com.example.ui.screens.WordDetailsScreen
import com.example.ui.theme.OromoLexTheme
import com.example.ui.theme.AmberContainer
import com.example.ui.theme.AmberWarm
import com.example.ui.theme.AmethystContainer
import com.example.ui.theme.AmethystPurple
import com.example.ui.theme.EmeraldContainerLight
import com.example.ui.theme.EmeraldDarkThemePrimary
import com.example.ui.theme.EmeraldPrimary
import com.example.ui.theme.RoseContainer
import com.example.ui.theme.RoseCrimson
import com.example.ui.theme.SapphireBlue
import com.example.ui.theme.SapphireContainer

/**
 * Owns the view model reference only so the back callback, which is registered outside
 * composition, can reach it.
 */
class MainActivity : ComponentActivity() {
    /**
     * Stays null until the first composition of setContent runs. A back press before then sees
     * null, and null != true, so it falls to the default handling.
     */
    private var appViewModel: OromoLexViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 31+ the platform splash screen is removed as soon as it exits
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener { splashScreenView ->
                splashScreenView.remove()
            }
        }
        super.onCreate(savedInstanceState)
        // Receives both the activity and its launching intent, and is called before setContent, so
        // it runs ahead of the first composition.
        configureAppCheck(this, intent)
        enableEdgeToEdge()
        // Called before content is set, so every ad composable and preload effect starts after
        // this call has been made.
        AdMobConfig.initializeSdkSafely(this)
        setContent {
            val context = LocalContext.current
            // viewModel() scopes the instance to this activity's ViewModelStore, so recompositions
            // and configuration changes get the same object back. The factory is used only when no
            // instance exists yet.
            val viewModel: OromoLexViewModel = viewModel(
                factory = SplashAwareViewModelFactory(context, true)
            )
            // Reassigned on each recomposition of this lambda, but with the same instance, so the
            // field always points at the live view model.
            appViewModel = viewModel
            OromoLexApp(viewModel)
        }
        // The system back goes to the app's own back stack first. When navigateBack reports that
        // nothing was consumed (home, nothing to pop), the activity handles back as usual.
        onBackPressedDispatcher.addCallback(this) {
            // navigateBack returning false, or a missing view model, both fail the != true test,
            // and only then is back passed on.
            if (appViewModel?.navigateBack() != true) {
                // The callback is disabled before re-dispatching; otherwise the dispatcher would
                // hand the press straight back to this enabled callback and recurse. It is
                // re-enabled afterwards so the next press reaches the app stack again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}

/**
 * Root composable that maps the view model's state to theme, navigation chrome, screen content and
 * ad side effects; it keeps no state of its own beyond the effects it starts.
 */
@Composable
fun OromoLexApp(viewModel: OromoLexViewModel) {
    // The State holder itself is kept, not just its value, so requestAdConsent can read the
    // consent mode at the moment it runs rather than a value captured at launch.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // While true, the word details screen is not drawn and the test interstitial dialog covers the
    // content.
    val showingTestInterstitial by viewModel.showingTestInterstitial.collectAsStateWithLifecycle()

    val systemDarkTheme = isSystemInDarkTheme()
    // Only SYSTEM follows the device setting. For example, SYSTEM on a dark device gives true,
    // while LIGHT gives false regardless of the device.
    val activeDarkTheme = when (uiState.prefs.themeMode) {
        ThemeMode.SYSTEM -> systemDarkTheme
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    // Localized labels for the bottom tabs, chosen from the stored UI language, so a language
    // change relabels the tabs on the next recomposition.
    val strings = AppStrings.forLanguage(uiState.prefs.uiLanguage)

    val context = LocalContext.current
    // A safe cast: if the composition's context is not an Activity, this is null, and the null is
    // passed on to the ad and word-opening calls below.
    val activity = context as? Activity
    // Supplies the two flags used below: ultra-short height hides the banner and ultra-compact
    // width shrinks the tab labels.
    val adaptiveMetrics = rememberAdaptiveLayoutMetrics()

    // Bottom Navigation Tabs
    val navItems = listOf(
        BottomNavTab(
            screen = AppScreen.HOME,
            label = strings.home,
            selectedIcon = Icons.Filled.Home,
            unselectedIcon = Icons.Outlined.Home,
            activeAccent = if (activeDarkTheme) EmeraldDarkThemePrimary else EmeraldPrimary,
            activeContainer = if (activeDarkTheme) Color(0xFF0E4434) else EmeraldContainerLight,
            testTag = "nav_tab_home"
        ),
        BottomNavTab(
            screen = AppScreen.DICTIONARY,
            label = strings.dictionary,
            selectedIcon = Icons.AutoMirrored.Filled.MenuBook,
            unselectedIcon = Icons.AutoMirrored.Outlined.MenuBook,
            activeAccent = if (activeDarkTheme) Color(0xFF70A5FF) else SapphireBlue,
            activeContainer = if (activeDarkTheme) Color(0xFF132F63) else SapphireContainer,
            testTag = "nav_tab_dictionary"
        ),
        BottomNavTab(
            screen = AppScreen.LEARN,
            label = strings.learn,
            selectedIcon = Icons.Filled.School,
            unselectedIcon = Icons.Outlined.School,
            activeAccent = if (activeDarkTheme) Color(0xFFB388FF) else AmethystPurple,
            activeContainer = if (activeDarkTheme) Color(0xFF2F195F) else AmethystContainer,
            testTag = "nav_tab_learn"
        ),
        BottomNavTab(
            screen = AppScreen.FAVORITES,
            label = strings.favorites,
            selectedIcon = Icons.Filled.Favorite,
            unselectedIcon = Icons.Outlined.FavoriteBorder,
            activeAccent = if (activeDarkTheme) Color(0xFFFF7EB3) else RoseCrimson,
            activeContainer = if (activeDarkTheme) Color(0xFF4D152C) else RoseContainer,
            testTag = "nav_tab_favorites"
        ),
        BottomNavTab(
            screen = AppScreen.SETTINGS,
            label = strings.settings,
            selectedIcon = Icons.Filled.Settings,
            unselectedIcon = Icons.Outlined.Settings,
            activeAccent = if (activeDarkTheme) Color(0xFFFFB74D) else AmberWarm,
            activeContainer = if (activeDarkTheme) Color(0xFF4A2A04) else AmberContainer,
            testTag = "nav_tab_settings"
        )
    )

    // Used as a key of the lifecycle effect, so a different owner unregisters the old observer and
    // registers a new one.
    val lifecycleOwner = LocalLifecycleOwner.current

    OromoLexTheme(darkTheme = activeDarkTheme) {
        // Effect keyed on the hosting activity
        LaunchedEffect(activity) {
            // Keyed on the activity, so the consent request runs once per activity instance and
            // not on every state change. It gets the State holder and reads the current consent
            // mode when it runs.
            requestAdConsent(activity, uiStateHolder)
        }

        // Forward lifecycle events to the app open ad controller
        DisposableEffect(lifecycleOwner, uiState.currentScreen, uiState.prefs.adsEnabledInDev, uiState.prefs.adConsentMode) {
            // The lambda captures the screen, ads flag and consent mode as they were when this
            // effect started. Those values are also effect keys, so any change disposes the effect
            // and builds a fresh observer with current values.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        // Tells the controller the app went to the background, so a later ON_START
                        // can decide whether an app open ad is due.
                        viewModel.appOpenController.onAppEnteredBackground()
                    }
                    Lifecycle.Event.ON_START -> {
                        // addObserver brings a new observer up to the lifecycle's current state.
                        // Re-registering while the activity is started therefore replays ON_START,
                        // so this call also runs after each key change, such as a screen switch,
                        // and the controller's own checks decide whether anything is shown.
                        viewModel.appOpenController.showIfEligibleOnForeground(
                            activity = activity,
                            currentScreen = uiState.currentScreen,
                            adsEnabled = uiState.prefs.adsEnabledInDev,
                            consentMode = uiState.prefs.adConsentMode
                        )
                    }
                    else -> {}
                }
            }
            // Registered inside the effect, not at composition, so registration happens once per
            // key set.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                // Removing the observer on dispose keeps observers from piling up; without it,
                // each key change would add another observer and ads would be requested several
                // times per event.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Effect restarted whenever one of the main screens is shown
        if (uiState.currentScreen in listOf(AppScreen.HOME, AppScreen.DICTIONARY, AppScreen.FAVORITES, AppScreen.LEARN, AppScreen.QUIZ)) {
            // Keyed on the screen, so moving between listed screens, for example HOME to
            // DICTIONARY, restarts the preload. Leaving the list, for example to SETTINGS, removes
            // the effect and cancels any preload still running.
            LaunchedEffect(uiState.currentScreen) {
                preloadLearnAds(viewModel, context)
            }
        }

        // The splash returns before the Scaffold is built, so no bottom bar or banner is drawn.
        // The effects above are already in place, so the consent request and lifecycle observer
        // also run during the splash.
        if (uiState.currentScreen == AppScreen.SPLASH) {
            SplashScreen(
                language = uiState.prefs.uiLanguage,
                onTimeout = {
                    viewModel.completeSplash()
                }
            )
            // Exits only the theme's content lambda; the next state change without SPLASH composes
            // the Scaffold.
            return@OromoLexTheme
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                // The banner slot sits above the Material 3 NavigationBar.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Banner slot is hidden on ultra-short screens and on screens without a reserved banner.
                    if (!adaptiveMetrics.isUltraShortHeight && AdMobConfig.shouldShowReservedBannerForScreen(uiState.currentScreen)) {
                        // Shown only when the screen reserves a banner and the window is not
                        // ultra-short. The banner gets the ads flag and consent mode and decides
                        // itself whether to load.
                        FixedBottomBannerAdSlot(
                            adsEnabled = uiState.prefs.adsEnabledInDev,
                            consentMode = uiState.prefs.adConsentMode,
                            uiLanguage = uiState.prefs.uiLanguage
                        )
                    }

                    // Material 3 Standard NavigationBar
                    val currentTheme = MaterialTheme.colorScheme
                    // Uses the theme's surface color as the container, so the bar follows light
                    // and dark mode while each tab brings its own accent and indicator colors.
                    NavigationBar(
                        modifier = Modifier.testTag("bottom_navigation_bar"),
                        containerColor = currentTheme.surface,
                    ) {
                        // Make sure we highlight the correct tab
                        val activeTabScreen = when (uiState.currentScreen) {
                            // Sub-screens highlight their parent tab. For example, QUIZ and
                            // PROGRESS both light the Learn tab, and PRIVACY_POLICY lights
                            // Settings. The when lists every screen, so adding a screen forces a
                            // choice here. SPLASH maps to HOME, though the bar is never drawn on
                            // the splash.
                            AppScreen.HOME, AppScreen.RECENT_SEARCHES, AppScreen.AI_TRANSLATE -> AppScreen.HOME
                            AppScreen.DICTIONARY, AppScreen.WORD_DETAILS -> AppScreen.DICTIONARY
                            AppScreen.LEARN, AppScreen.QUIZ, AppScreen.PROGRESS -> AppScreen.LEARN
                            AppScreen.FAVORITES -> AppScreen.FAVORITES
                            AppScreen.SETTINGS, AppScreen.PRIVACY_POLICY -> AppScreen.SETTINGS
                            AppScreen.SPLASH -> AppScreen.HOME
                        }

                        // Each tab navigates with navigateTo, even when it is already selected. A
                        // selected tab gets the filled icon, bold text and its own accent and
                        // container colors. Labels are one line with an ellipsis, at 9.5 sp on
                        // ultra-compact widths and 11 sp otherwise.
                        navItems.forEach { tab ->
                            val isSelected = activeTabScreen == tab.screen
                            NavigationBarItem(
                                selected = isSelected,
                                onClick = { viewModel.navigateTo(tab.screen) },
                                icon = {
                                    Icon(
                                        imageVector = if (isSelected) tab.selectedIcon else tab.unselectedIcon,
                                        contentDescription = tab.label
                                    )
                                },
                                modifier = Modifier.testTag(tab.testTag),
                                label = {
                                    Text(
                                        text = tab.label,
                                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            fontSize = if (adaptiveMetrics.isUltraCompactWidth) 9.5.sp else 11.sp
                                        )
                                    )
                                },
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = tab.activeAccent,
                                    selectedTextColor = tab.activeAccent,
                                    indicatorColor = tab.activeContainer
                                )
                            )
                        }
                    }
                }
            },
            contentWindowInsets = WindowInsets.safeDrawing
        ) { innerPadding ->
            // Content Display Area
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopCenter
            ) {
                // Caps content width at 840 dp. The outer Box centers it at the top, so on wide
                // windows the screen sits in a centered column.
                Box(
                    modifier = Modifier
                        .widthIn(max = 840.dp)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The when covers every AppScreen, so adding a screen without a branch fails
                    // to compile.
                    when (uiState.currentScreen) {
                        AppScreen.HOME -> {
                            // The daily word is recomputed from uiState on each recomposition.
                            // From HOME, a QUIZ destination goes through startQuiz, which sets up
                            // a quiz, while any other destination is plain navigation.
                            HomeScreen(
                                uiState = uiState,
                                dailyWord = viewModel.getDailyWord(uiState),
                                onToggleLanguage = { viewModel.toggleUiLanguage() },
                                onToggleDirection = { viewModel.setSearchDirection(it) },
                                onSubmitSearch = { viewModel.submitSearchQuery(it) },
                                onOpenWordDetails = { viewModel.openWordDetails(it, activity) },
                                onToggleFavorite = { viewModel.toggleFavorite(it) },
                                onNavigate = { dest ->
                                    if (dest == AppScreen.QUIZ) viewModel.startQuiz() else viewModel.navigateTo(dest)
                                },
                                onSelectCategory = { viewModel.selectCategory(it) },
                                onRedirectToAi = { viewModel.redirectToAiTranslator(it) }
                            )
                        }

                        // "Back to dictionary" pushes DICTIONARY with navigateTo, while "back to
                        // home" pops the app back stack.
                        AppScreen.RECENT_SEARCHES -> {
                            RecentSearchesScreen(
                                searches = uiState.recentSearches,
                                language = uiState.prefs.uiLanguage,
                                onOpenSearch = { viewModel.openRecentSearchItem(it, activity) },
                                onDeleteSearch = { viewModel.deleteRecentSearch(it) },
                                onClearAll = { viewModel.clearAllRecentSearches() },
                                onBackToDictionary = { viewModel.navigateTo(AppScreen.DICTIONARY) },
                                onBackToHome = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.AI_TRANSLATE -> {
                            // Each edit, language change or swap goes straight to the view model,
                            // and the screen reads only aiState, so input text and results survive
                            // recomposition.
                            AiTranslateScreen(
                                aiState = uiState.aiState,
                                language = uiState.prefs.uiLanguage,
                                onUpdateInput = { viewModel.updateAiInputText(it) },
                                onUpdateSourceLang = { viewModel.setAiSourceLanguage(it) },
                                onUpdateTargetLang = { viewModel.setAiTargetLanguage(it) },
                                onSwapLanguages = { viewModel.swapAiLanguages() },
                                onSubmit = { viewModel.submitAiTranslation() },
                                onRetry = { viewModel.retryAiTranslation() },
                                onBack = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.DICTIONARY -> {
                            // Filtered words and autocomplete suggestions are derived from uiState
                            // on every recomposition instead of being stored in the state.
                            val filteredWords = viewModel.getFilteredWords(uiState)
                            val autocompleteSuggestions = viewModel.getAutocompleteSuggestions(uiState)
                            DictionarySearchScreen(
                                uiState = uiState,
                                filteredWords = filteredWords,
                                autocompleteSuggestions = autocompleteSuggestions,
                                onUpdateQuery = { viewModel.updateSearchQuery(it) },
                                onSubmitQuery = { viewModel.submitSearchQuery(it) },
                                onToggleDirection = { viewModel.setSearchDirection(it) },
                                onSelectCategory = { viewModel.selectCategory(it) },
                                onOpenWordDetails = { viewModel.openWordDetails(it, activity) },
                                onToggleFavorite = { viewModel.toggleFavorite(it) },
                                onRedirectToAi = { viewModel.redirectToAiTranslator(it) },
                                onBackToHome = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.WORD_DETAILS -> {
                            val word = uiState.selectedWord
                            // Shows nothing when no word is selected or while the test
                            // interstitial is up, so the dialog never covers a half-updated
                            // article. Previous and next pass -1 and +1 to the adjacent-article
                            // call, together with the activity.
                            if (word != null && !showingTestInterstitial) {
                                WordDetailsScreen(
                                    word = word,
                                    language = uiState.prefs.uiLanguage,
                                    onToggleFavorite = { viewModel.toggleFavorite(word) },
                                    onUpdateMastery = { viewModel.updateWordMastery(word.id, it) },
                                    onOpenPrevious = { viewModel.openAdjacentWordArticle(-1, activity) },
                                    onOpenNext = { viewModel.openAdjacentWordArticle(1, activity) },
                                    onBackToDictionary = { viewModel.navigateBack() }
                                )
                            }
                        }

                        AppScreen.LEARN -> {
                            // The card moves and self-assessments pass the current deck size from
                            // the screen, so the view model can bound the card index against it.
                            VocabularyLearnScreen(
                                uiState = uiState,
                                onSelectCategory = { viewModel.setFlashcardCategory(it) },
                                onTapFlip = { viewModel.flipFlashcard() },
                                onMoveCard = { delta, size -> viewModel.moveFlashcard(delta, size) },
                                onSelfAssess = { id, lvl, size -> viewModel.markFlashcardMasteryAndAdvance(id, lvl, size) },
                                onStartQuiz = { viewModel.startQuiz() },
                                onOpenProgress = { viewModel.navigateTo(AppScreen.PROGRESS) },
                                onBackToHome = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.QUIZ -> {
                            // Starting from the quiz screen first stores the chosen direction in
                            // prefs, then starts a quiz in the current category with that
                            // direction. Retry reuses both values from the finished quiz's state.
                            QuizScreen(
                                uiState = uiState,
                                onStartQuiz = { dir ->
                                    viewModel.setSearchDirection(dir)
                                    viewModel.startQuiz(uiState.quizState.categoryId, dir)
                                },
                                onAnswer = { viewModel.answerQuizQuestion(it) },
                                onAdvance = { viewModel.advanceQuizOrFinish(activity) },
                                onRetry = { viewModel.startQuiz(uiState.quizState.categoryId, uiState.quizState.direction) },
                                onBackToLearn = { viewModel.navigateTo(AppScreen.LEARN) },
                                onUnlock5050 = { viewModel.grantVerifiedQuizFiftyFiftyHint() },
                                onUnlockGoldenGlow = { viewModel.grantVerifiedQuizBonusMastery() }
                            )
                        }

                        AppScreen.PROGRESS -> {
                            // Practice starts a default quiz through startQuiz(), unlike retry on
                            // the quiz screen, which keeps the previous category and direction.
                            LearningProgressScreen(
                                uiState = uiState,
                                onPracticeMorePro = { viewModel.startQuiz() },
                                onBackToLearn = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.FAVORITES -> {
                            // Favorites are shown in the stored search direction. "Browse
                            // dictionary" pushes DICTIONARY, while back pops the stack.
                            FavoritesScreen(
                                favorites = uiState.favoriteWords,
                                direction = uiState.prefs.searchDirection,
                                language = uiState.prefs.uiLanguage,
                                onOpenWordDetails = { viewModel.openWordDetails(it, activity) },
                                onToggleFavorite = { viewModel.toggleFavorite(it) },
                                onBrowseDictionary = { viewModel.navigateTo(AppScreen.DICTIONARY) },
                                onBack = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.SETTINGS -> {
                            // Theme and language changes here change uiState.prefs, which this
                            // composable reads above, so the theme and tab labels update at once.
                            SettingsScreen(
                                uiState = uiState,
                                onSetUiLanguage = { viewModel.setUiLanguage(it) },
                                onSetSearchDirection = { viewModel.setSearchDirection(it) },
                                onSetThemeMode = { viewModel.setThemeMode(it) },
                                onClearRecentSearches = { viewModel.clearAllRecentSearches() },
                                onResetProgress = { viewModel.resetLearningProgress() },
                                onOpenPrivacyPolicy = { viewModel.navigateTo(AppScreen.PRIVACY_POLICY) },
                                onBackToHome = { viewModel.navigateBack() }
                            )
                        }

                        AppScreen.PRIVACY_POLICY -> {
                            // The consent mode chosen here is also a key of the lifecycle effect,
                            // so changing it re-registers the app open ad observer.
                            PrivacyPolicyScreen(
                                language = uiState.prefs.uiLanguage,
                                consentMode = uiState.prefs.adConsentMode,
                                onUpdateConsentMode = { viewModel.setAdConsentMode(it) },
                                onBackToSettings = { viewModel.navigateBack() }
                            )
                        }

                        // Empty because SPLASH returns before the Scaffold; the branch exists only
                        // to keep the when exhaustive.
                        AppScreen.SPLASH -> {
                        }
                    }
                }

                // Show Test Interstitial Ad Overlay simulation Dialog
                if (showingTestInterstitial) {
                    // The dialog is placed after the content inside the same Box, so it draws over
                    // whichever screen is shown. isArticleBreak is true only on WORD_DETAILS,
                    // where the details screen itself is hidden meanwhile.
                    TestInterstitialAdDialog(
                        consentMode = uiState.prefs.adConsentMode,
                        isArticleBreak = uiState.currentScreen == AppScreen.WORD_DETAILS,
                        onDismiss = { viewModel.dismissTestInterstitial() }
                    )
                }
            }
        }
    }
}
