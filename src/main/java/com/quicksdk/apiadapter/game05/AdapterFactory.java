/*
 * Gives the framework the single shared instance of each of the five adapters for this channel, so
 * every call to one of these methods returns the same object that the adapter's lazy holder class
 * created.
 */
package com.quicksdk.apiadapter.game05;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {

	/**
	 * @desc 返回ActivityAdapter
	 * @return IActivityAdapter
	 */
	@Override
	public IActivityAdapter adtActivity() {
		// Because every getter returns a holder-class singleton, state such as PayAdapter's
		// current order is shared by all callers.
		return ActivityAdapter.getInstance();
	}

	/**
	 * @desc 返回ExtendAdapter
	 * @return IExtendAdapter
	 */
	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}

	/**
	 * @desc 返回PayAdapter
	 * @return IPayAdapter
	 */
	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	/**
	 * @desc 返回SdkAdapter
	 * @return ISdkAdapter
	 */
	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	/**
	 * @desc 返回UserAdapter
	 * @return IUserAdapter
	 */
	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}
}
