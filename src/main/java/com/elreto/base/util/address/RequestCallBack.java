package com.elreto.base.util.address;

import com.elreto.base.util.AllRequestUtils;

/**
 * Result callback of the address requests: successListener(ok, result) or failListener(). Same
 * shape as AllRequestUtils.RequestCallBack, which it extends so the two stay one contract.
 */
public interface RequestCallBack<T> extends AllRequestUtils.RequestCallBack<T> {
}
