// Stand-in for the sea_monster network library bundled with the old RongCloud SDK
// (com.sea_monster.network): the outcome of a request.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {

    void onComplete(AbstractHttpRequest request, Object result);

    void onFailure(AbstractHttpRequest request, BaseException e);
}
