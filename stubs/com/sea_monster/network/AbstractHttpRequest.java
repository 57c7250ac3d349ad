// Stand-in for the sea_monster network library bundled with the old RongCloud SDK
// (com.sea_monster.network): one HTTP request of that library. The app never issues one; it only
// names the type in its callback.
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
