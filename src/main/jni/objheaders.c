/*
 * objheaders: the geometry behind NativeModel. Each model's placeholder geometry is one solid
 * tetrahedron in triangles: 3 floats a vertex and a normal, 2 a texture coordinate, and the count
 * in vertices.
 */
#include <jni.h>

#define A 0.0f, 0.0f, 1.0f
#define B 0.943f, 0.0f, -0.333f
#define C -0.471f, 0.816f, -0.333f
#define D -0.471f, -0.816f, -0.333f

static const float verts[] = { A, B, C,  A, C, D,  A, D, B,  B, D, C };

static const float normals[] = {
	0.471f, 0.816f, 0.333f,  0.471f, 0.816f, 0.333f,  0.471f, 0.816f, 0.333f,
	-0.943f, 0.0f, 0.333f,  -0.943f, 0.0f, 0.333f,  -0.943f, 0.0f, 0.333f,
	0.471f, -0.816f, 0.333f,  0.471f, -0.816f, 0.333f,  0.471f, -0.816f, 0.333f,
	0.0f, 0.0f, -1.0f,  0.0f, 0.0f, -1.0f,  0.0f, 0.0f, -1.0f
};

static const float texCoords[] = {
	0.5f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,  0.5f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
	0.5f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,  0.5f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f
};

static jfloatArray toArray(JNIEnv *env, const float *values, jsize length) {
	jfloatArray array = (*env)->NewFloatArray(env, length);
	if (array != NULL) {
		(*env)->SetFloatArrayRegion(env, array, 0, length, values);
	}
	return array;
}

#define LENGTH(a) ((jsize) (sizeof(a) / sizeof(a[0])))

#define MODEL(n) \
	JNIEXPORT jfloatArray JNICALL Java_com_seldevan_molecularcity_NativeModel_model##n##Verts(JNIEnv *env, jclass cls) { \
		return toArray(env, verts, LENGTH(verts)); } \
	JNIEXPORT jfloatArray JNICALL Java_com_seldevan_molecularcity_NativeModel_model##n##Normals(JNIEnv *env, jclass cls) { \
		return toArray(env, normals, LENGTH(normals)); } \
	JNIEXPORT jfloatArray JNICALL Java_com_seldevan_molecularcity_NativeModel_model##n##TexCoords(JNIEnv *env, jclass cls) { \
		return toArray(env, texCoords, LENGTH(texCoords)); } \
	JNIEXPORT jint JNICALL Java_com_seldevan_molecularcity_NativeModel_model##n##NumVerts(JNIEnv *env, jclass cls) { \
		return LENGTH(verts) / 3; }

MODEL(1) MODEL(2) MODEL(3) MODEL(4) MODEL(5) MODEL(6) MODEL(7)
MODEL(8) MODEL(9) MODEL(10) MODEL(11) MODEL(12) MODEL(13) MODEL(14)
MODEL(15) MODEL(16) MODEL(17) MODEL(18) MODEL(19) MODEL(20) MODEL(22)
