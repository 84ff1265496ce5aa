/*
 * Declares a single query reporting which connection is currently active: USB, Wi-Fi, mobile or
 * none.
 */
package com.zalneren.mario.download.listener;

public interface NetworkStatusStub
{
	public enum NetworkStatus
	{
		/**
		 * 当前数据线已经进行了连接操作
		 */
		NETWORK_USB_CONNECTED,

		/**
		 * 当前wifi已经连接成功
		 */
		NETWORK_WIFI_CONNECTED,

		/**
		 * 当前移动网络已经连接成功
		 */
		NETWORK_MOBILE_CONNECTED,

		/**
		 * 当前网络未连接
		 */
		NETWORK_NO_CONNECTION;

	}

	public NetworkStatus currentNetworkStatus();
}
