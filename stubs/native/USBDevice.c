/*
 * Stand-in for USBDevice, the native library of usb.USBComm, which these machines lack. The
 * devices it finds are the addresses that the USB_DEVICES setting names (separated by ';'); each is
 * a pty, such as one that socat links to the device stand-in. One address is open at a time.
 */
#include <jni.h>
#include <fcntl.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define TIMEOUT_MS 2000

static int fd = -1;
static char opened[4096];

JNIEXPORT jstring JNICALL Java_usb_USBComm_findUSBDevices(JNIEnv *env, jobject self, jint vid, jint pid)
{
	const char *devices = getenv("USB_DEVICES");
	return (*env)->NewStringUTF(env, devices ? devices : "");
}

JNIEXPORT void JNICALL Java_usb_USBComm_closeUSBPort(JNIEnv *env, jobject self, jstring address)
{
	if (fd >= 0) {
		close(fd);
		fd = -1;
	}
}

/* Writes the low byte of each char of cmd; returns the reply up to and including CR, or what came before the timeout. */
JNIEXPORT jbyteArray JNICALL Java_usb_USBComm_sendCommand(JNIEnv *env, jobject self, jstring address, jstring cmd)
{
	const char *path = (*env)->GetStringUTFChars(env, address, NULL);
	if (fd < 0 || strcmp(path, opened) != 0) {
		Java_usb_USBComm_closeUSBPort(env, self, address);
		fd = open(path, O_RDWR | O_NOCTTY);
		strncpy(opened, path, sizeof opened - 1);
	}
	(*env)->ReleaseStringUTFChars(env, address, path);

	jsize n = (*env)->GetStringLength(env, cmd);
	const jchar *chars = (*env)->GetStringChars(env, cmd, NULL);
	char out[n + 1];
	for (jsize i = 0; i < n; i++)
		out[i] = (char) chars[i];
	(*env)->ReleaseStringChars(env, cmd, chars);

	char reply[1024];
	int len = 0;
	if (fd >= 0 && write(fd, out, n) == n) {
		struct pollfd in = { fd, POLLIN, 0 };
		while (len < (int) sizeof reply && poll(&in, 1, TIMEOUT_MS) > 0 && read(fd, reply + len, 1) == 1)
			if (reply[len++] == '\r')
				break;
	}
	jbyteArray result = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, result, 0, len, (const jbyte *) reply);
	return result;
}
