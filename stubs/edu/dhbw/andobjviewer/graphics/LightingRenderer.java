/*
 * Stand-in for AndAR's lighting renderer, handed to the AndARActivity stand-in; no GL renderer runs
 * here.
 */
package edu.dhbw.andobjviewer.graphics;

public class LightingRenderer {
}
