package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/** Forward navigation: the new screen comes in from the end, the old one leaves towards the start. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.navigationEnterTransition(durationMillis: Int): EnterTransition =
    slideIntoContainer(towards = SlideDirection.Start, animationSpec = tween(durationMillis))

fun AnimatedContentTransitionScope<NavBackStackEntry>.navigationExitTransition(durationMillis: Int): ExitTransition =
    slideOutOfContainer(towards = SlideDirection.Start, animationSpec = tween(durationMillis))

/** Back navigation: the reverse of the forward slides. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.navigationPopEnterTransition(durationMillis: Int): EnterTransition =
    slideIntoContainer(towards = SlideDirection.End, animationSpec = tween(durationMillis))

fun AnimatedContentTransitionScope<NavBackStackEntry>.navigationPopExitTransition(durationMillis: Int): ExitTransition =
    slideOutOfContainer(towards = SlideDirection.End, animationSpec = tween(durationMillis))

/** An overlay screen rises from the bottom and goes back down. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.overlayEnterTransition(durationMillis: Int): EnterTransition =
    slideIntoContainer(towards = SlideDirection.Up, animationSpec = tween(durationMillis))

fun AnimatedContentTransitionScope<NavBackStackEntry>.overlayExitTransition(durationMillis: Int): ExitTransition =
    slideOutOfContainer(towards = SlideDirection.Down, animationSpec = tween(durationMillis))
