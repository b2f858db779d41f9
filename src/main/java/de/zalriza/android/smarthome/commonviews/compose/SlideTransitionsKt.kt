/*
 * These extensions give navigation transitions slideIntoContainer and slideOutOfContainer calls
 * with a fixed slide direction and a tween animation. Each delayMillis argument goes in as tween's
 * first parameter, which is the duration. So the value sets how long the slide runs, and the slide
 * still starts at once.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideFromStartWithDelay(delayMillis: Int) =
    slideIntoContainer(
        towards = SlideDirection.Start,
        animationSpec = tween(delayMillis)
    )

/**
 * It slides out toward SlideDirection.Start, the same direction enterSlideFromStartWithDelay uses
 * to slide in, so the two together keep content moving one way.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideToEndWithDelay(delayMillis: Int) =
    slideOutOfContainer(
        towards = SlideDirection.Start,
        animationSpec = tween(delayMillis)
    )

/**
 * It slides out toward SlideDirection.End, matching enterSlideFromEndWithDelay, so the two pair
 * for motion in a single direction.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideToStartWithDelay(delayMillis: Int) =
    slideOutOfContainer(
        towards = SlideDirection.End,
        animationSpec = tween(delayMillis)
    )

fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideFromEndWithDelay(delayMillis: Int) =
    slideIntoContainer(
        towards = SlideDirection.End,
        animationSpec = tween(delayMillis)
    )

/**
 * It slides in moving SlideDirection.Up, while exitSlideToBottomWithDelay moves content Down.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideFromTopWithDelay(delayMillis: Int) =
    slideIntoContainer(
        towards = SlideDirection.Up,
        animationSpec = tween(delayMillis)
    )
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideToBottomWithDelay(delayMillis: Int) =
    slideOutOfContainer(
        towards = SlideDirection.Down,
        animationSpec = tween(delayMillis)
    )
