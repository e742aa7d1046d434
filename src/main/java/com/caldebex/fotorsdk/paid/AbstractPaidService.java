/*
 * Holds the three listener references for PaidService implementations. Subclasses call these
 * fields, which stay null until they are set.
 */
package com.caldebex.fotorsdk.paid;

public abstract class AbstractPaidService implements PaidService {
	protected ResultListener resultListener;
	protected DataListener dataListener;
	protected StateListener stateListener;

	@Override
	public void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	@Override
	public void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}
}
