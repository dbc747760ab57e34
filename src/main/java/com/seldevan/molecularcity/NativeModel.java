/*
 * Exposes per-model geometry held in a native library to Java: each numbered model has four static
 * native methods, returning its vertex, normal and texture-coordinate arrays and its vertex count.
 * No Java code computes anything here; every call crosses JNI into the library loaded when the
 * class is first initialised. The class keeps no state of its own, and the only order it needs is
 * that this load succeeds before any method is called.
 */
package com.seldevan.molecularcity;

public class NativeModel {
	
	static {
		// Runs once, when the class is first initialised and before any native method can run. If
		// no library of this name can be found, System.loadLibrary throws UnsatisfiedLinkError,
		// the class fails to initialise, and every later use of it fails as well.
		System.loadLibrary("objheaders");
	}
	
	/**
	 * The native side must export one function per declaration, named by JNI rules (for example
	 * Java_com_seldevan_molecularcity_NativeModel_model10Verts). Renaming a method, the class or the
	 * package breaks linking at call time, not at build time.
	 */
	public native static float[] model10Verts();

	public native static float[] model10Normals();
	
	/**
	 * Texture coordinates come back as a float array, like the vertex and normal data; the layout
	 * inside each array is set only by the native side.
	 */
	public native static float[] model10TexCoords();
	
	/**
	 * Returns a primitive int, so unlike the three array methods it cannot yield null; this count
	 * closes the group of four methods for each model.
	 */
	public native static int model10NumVerts();
	
	/**
	 * Each model group has the same four-method shape as model10. Adding a model means declaring
	 * all four methods here and exporting the matching symbols from the library.
	 */
	public native static float[] model11Verts();

	public native static float[] model11Normals();
	
	public native static float[] model11TexCoords();
	
	public native static int model11NumVerts();
	
	public native static float[] model12Verts();

	public native static float[] model12Normals();
	
	public native static float[] model12TexCoords();
	
	public native static int model12NumVerts();
	
	public native static float[] model13Verts();

	public native static float[] model13Normals();
	
	public native static float[] model13TexCoords();
	
	public native static int model13NumVerts();
	
	public native static float[] model14Verts();

	public native static float[] model14Normals();
	
	public native static float[] model14TexCoords();
	
	public native static int model14NumVerts();
	
	public native static float[] model15Verts();

	public native static float[] model15Normals();
	
	public native static float[] model15TexCoords();
	
	public native static int model15NumVerts();
	
	public native static float[] model16Verts();

	public native static float[] model16Normals();
	
	public native static float[] model16TexCoords();
	
	public native static int model16NumVerts();
	
	public native static float[] model17Verts();

	public native static float[] model17Normals();
	
	public native static float[] model17TexCoords();
	
	public native static int model17NumVerts();
	
	public native static float[] model18Verts();

	public native static float[] model18Normals();
	
	public native static float[] model18TexCoords();
	
	public native static int model18NumVerts();
	
	public native static float[] model19Verts();

	public native static float[] model19Normals();
	
	public native static float[] model19TexCoords();
	
	public native static int model19NumVerts();
	
	/**
	 * Groups sort by the number as text, so model1 comes after model19. Order has no effect on
	 * linking, because JNI finds each method by its name, not by its position.
	 */
	public native static float[] model1Verts();

	public native static float[] model1Normals();
	
	public native static float[] model1TexCoords();
	
	public native static int model1NumVerts();
	
	public native static float[] model20Verts();

	public native static float[] model20Normals();
	
	public native static float[] model20TexCoords();
	
	public native static int model20NumVerts();
	
	public native static float[] model22Verts();

	public native static float[] model22Normals();
	
	public native static float[] model22TexCoords();
	
	public native static int model22NumVerts();
	
	public native static float[] model2Verts();

	public native static float[] model2Normals();
	
	public native static float[] model2TexCoords();
	
	public native static int model2NumVerts();
	
	public native static float[] model3Verts();

	public native static float[] model3Normals();
	
	public native static float[] model3TexCoords();
	
	public native static int model3NumVerts();
	
	public native static float[] model4Verts();

	public native static float[] model4Normals();
	
	public native static float[] model4TexCoords();
	
	public native static int model4NumVerts();
	
	public native static float[] model5Verts();

	public native static float[] model5Normals();
	
	public native static float[] model5TexCoords();
	
	public native static int model5NumVerts();
	
	public native static float[] model6Verts();

	public native static float[] model6Normals();
	
	public native static float[] model6TexCoords();
	
	public native static int model6NumVerts();
	
	public native static float[] model7Verts();

	public native static float[] model7Normals();
	
	public native static float[] model7TexCoords();
	
	public native static int model7NumVerts();
	
	public native static float[] model8Verts();

	public native static float[] model8Normals();
	
	public native static float[] model8TexCoords();
	
	public native static int model8NumVerts();
	
	public native static float[] model9Verts();

	public native static float[] model9Normals();
	
	public native static float[] model9TexCoords();
	
	/**
	 * Last group. A caller that picks a model by number must map that number to one of these fixed
	 * method names itself, since this class has no lookup by index.
	 */
	public native static int model9NumVerts();
	
}
