package com.melnelin.qcf.mjhz.bean;

/**
 * One notification entry of NotifyContentDataBean's list; nothing reads its fields.
 */
public class NotifyContentData {
}
