package com.example.ui.theme

// The screens import these colours under lower-case names: the same values, read under both.
// They live in their own file: in Color.kt their getters would clash with the capitalised ones'
// on the JVM.
val emeraldPrimary = EmeraldPrimary
val emeraldContainerLight = EmeraldContainerLight
val sapphireBlue = SapphireBlue
val sapphireContainer = SapphireContainer
val amethystPurple = AmethystPurple
val amethystContainer = AmethystContainer
val roseCrimson = RoseCrimson
val roseContainer = RoseContainer
val amberWarm = AmberWarm
val amberContainer = AmberContainer
val indigoElectric = IndigoElectric
val tealLagoon = TealLagoon
val onGoldAccent = OnGoldAccent
