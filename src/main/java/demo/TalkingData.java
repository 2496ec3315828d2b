/*
 * Static facade that forwards game analytics calls to the TalkingData SDK. All state is held in
 * two static fields. mMainActivity must be set before initTalkingData runs. setAccount must run
 * before any account setter, because those setters use the stored account handle. The other
 * methods are stateless pass-throughs for charges, item purchases and uses, virtual-currency
 * rewards and custom events.
 */
package demo;

import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class TalkingData {
	public static TDGAAccount account;
	/**
	 * Starts as null and is passed to TalkingDataGA.init as the activity, so it must be assigned
	 * first.
	 */
	public static Activity mMainActivity = null;
	
	
	public static void initTalkingData(String appId, String channel){
		TalkingDataGA.init(mMainActivity, appId, channel);
	}

	public static String getDeviceId()
	{
		String id ="";
		if(TalkingDataGA.getDeviceId()!="")
		{
			id= TalkingDataGA.getDeviceId();
		}
		return id;
	}
	/**
	 * Every account setter below dereferences this handle, so calling any of them first throws
	 * NullPointerException.
	 */
	public static void setAccount(String accountId)
	{ account = TDGAAccount.setAccount(accountId);} 
	
	
	public static void setAccountName(String accountName)
	{
		account.setAccountName(accountName);
	}
	
	public static void setAccountLevel(int level)
	{
		account.setLevel(level);
	}
	
	public static void setAccountType(TDGAAccount.AccountType type)
	{
		account.setAccountType(type);
	}
	
	public static void setGender(TDGAAccount.Gender gender)
	{
		account.setGender(gender);
	}
	
	public static void setAge(int age)
	{
		account.setAge(age);
	}
	
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,	String currencyType, double virtualCurrencyAmount, String paymentType)
	{
//		Param:
//			orderId: 订单Id
//			iapId: 商品Id
//			currencyAmount: 现金总额
//			currencyType: 货币类型
//			virtualCurrencyAmount: 游戏币总额
//			paymentType: 付款类型
		
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	
	/**
	 * Takes only the order id, so it pairs with an earlier onChargeRequest through that same
	 * orderId.
	 */
	public static void onChargeSuccess(String orderId)
	{
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
	
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
	{
//		Param:
//	    	item: 游戏道具名称
//			itemNumber: 购买数量
//			priceInVirtualCurrency: 游戏币单价
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}
	
	public static void onUse(String item, int itemNumber)
	{
//	     Param:
//	    	 item: 游戏道具名称
//			 itemNumber: 使用数量
		TDGAItem.onUse(item, itemNumber);
	}
	
	public static void onReward(double virtualCurrencyAmount, String reason)
	{
//		Param:
//			virtualCurrencyAmount: 游戏币数量
//			reason: 游戏币来源
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}
	
	/**
	 * Passes the event id and parameter map unchanged to the SDK.
	 */
	public static void  onEvent(String eventId, Map<String, Object> parameters)
	{
		TalkingDataGA.onEvent(eventId, parameters);
	}
}
