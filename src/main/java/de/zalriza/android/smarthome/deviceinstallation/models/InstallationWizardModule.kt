package de.zalriza.android.smarthome.deviceinstallation.models

import wizard.RouteFlow

/** A module of an installation wizard: its steps, and the title id that its progress bar shows. */
abstract class InstallationWizardModule(route: String) : RouteFlow(route), IdProvider
