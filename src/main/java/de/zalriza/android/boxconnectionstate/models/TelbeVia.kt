package de.zalriza.android.boxconnectionstate.models
