/*
 * 替身：游戏的原生库 cocos2dcpp（引擎与场景的 C++ 部分）。只有 IAPJni 的六个 native 方法，
 * 每个经 System.err 写一行名字和参数；三个设置方法返回收到的值。
 */
#include <jni.h>
#include <stdio.h>

/* 经 Java 的 System.err 输出，与 Java 侧的输出同一条流 */
static void say(JNIEnv *env, const char *line)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject err = (*env)->GetStaticObjectField(env, sys,
			(*env)->GetStaticFieldID(env, sys, "err", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err),
			"println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

static jint sayInt(JNIEnv *env, const char *name, jint value)
{
	char line[64];
	snprintf(line, sizeof line, "%s %d", name, value);
	say(env, line);
	return value;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_IAPJni_orderSuccess(JNIEnv *env, jclass cls)
{
	say(env, "orderSuccess");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_IAPJni_orderFaild(JNIEnv *env, jclass cls)
{
	say(env, "orderFaild");
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_IAPJni_checkAutoPopPayWin(JNIEnv *env, jclass cls, jint paywin)
{
	return sayInt(env, "checkAutoPopPayWin", paywin);
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_IAPJni_setPayRule(JNIEnv *env, jclass cls, jint payrule)
{
	return sayInt(env, "setPayRule", payrule);
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_IAPJni_setScalePayFont(JNIEnv *env, jclass cls, jint payfont)
{
	return sayInt(env, "setScalePayFont", payfont);
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_IAPJni_orderSuccessGZ(JNIEnv *env, jclass cls,
		jint shopType, jint shopId, jint module, jint multiple)
{
	char line[96];
	snprintf(line, sizeof line, "orderSuccessGZ %d %d %d %d", shopType, shopId, module, multiple);
	say(env, line);
	return 0;
}
