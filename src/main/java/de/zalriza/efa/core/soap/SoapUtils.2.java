package de.zalriza.efa.core.soap;

public final class SoapUtils {}
