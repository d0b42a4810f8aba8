/*
 * Stand-in for the game's native engine (libescape), which draws and plays the game with OpenGL.
 * It is not rebuilt here: each JNI function below matches a native method of DemoGLSurfaceView,
 * DemoRenderer or MusicManager and returns without drawing, playing or simulating, so that the
 * Java side of the game can run.
 */
#include <jni.h>

#define GL_VIEW(name) JNICALL Java_com_dalrerio_escape_DemoGLSurfaceView_##name
#define RENDERER(name) JNICALL Java_com_dalrerio_escape_DemoRenderer_##name
#define MUSIC(name) JNICALL Java_com_dalrerio_escape_MusicManager_##name

JNIEXPORT void GL_VIEW(updateNativeObjectiveArrayAtIndex)(JNIEnv *env, jclass cls, jint objectiveCounter) {}
JNIEXPORT void GL_VIEW(updateNativeShopArray)(JNIEnv *env, jclass cls, jintArray shopItemsBought) {}
JNIEXPORT void GL_VIEW(nativePause)(JNIEnv *env, jclass cls) {}
JNIEXPORT void GL_VIEW(nativeCleanPrevGame)(JNIEnv *env, jclass cls) {}
JNIEXPORT void GL_VIEW(updateSavePoint)(JNIEnv *env, jclass cls, jintArray ints, jfloatArray floats) {}
JNIEXPORT void GL_VIEW(nativeResetSavePoint)(JNIEnv *env, jclass cls) {}
JNIEXPORT void GL_VIEW(nativeResume)(JNIEnv *env, jclass cls, jint sharkShieldsLeft) {}
JNIEXPORT void GL_VIEW(nativeReset)(JNIEnv *env, jclass cls, jint gameType, jint checkPointsElapsed,
		jint sharkShieldsLeft, jint flagToStartWith, jint usedAvatarIndex) {}
JNIEXPORT void GL_VIEW(nativeTouchDOWN)(JNIEnv *env, jclass cls) {}
JNIEXPORT void GL_VIEW(nativeTouchUP)(JNIEnv *env, jclass cls) {}

JNIEXPORT void RENDERER(loadSound)(JNIEnv *env, jclass cls, jbyteArray soundData, jint size, jstring id) {}
JNIEXPORT void RENDERER(setFont)(JNIEnv *env, jclass cls, jbyteArray fontSource, jint size) {}
JNIEXPORT void RENDERER(setTexture)(JNIEnv *env, jclass cls, jbyteArray textureSource, jint width,
		jint height, jint id) {}
JNIEXPORT void RENDERER(nativeInit)(JNIEnv *env, jclass cls, jint width, jint height, jint isGameLoaded) {}
JNIEXPORT void RENDERER(nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) {}
JNIEXPORT void RENDERER(nativeRender)(JNIEnv *env, jclass cls) {}
JNIEXPORT void RENDERER(nativeDone)(JNIEnv *env, jclass cls) {}
JNIEXPORT void RENDERER(cleanup)(JNIEnv *env, jclass cls) {}

JNIEXPORT void MUSIC(nativePlayButtonSound)(JNIEnv *env, jclass cls) {}
JNIEXPORT void MUSIC(nativeSetMute)(JNIEnv *env, jclass cls, jint mute) {}
