// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The account: User/SaveUserInfo (the avatar), User/ModifyPwd, User/changeMerchantShop and
 * User/getVersionList (the release history, newest first, a page at a time).
 */
public final class AccountApi implements Area {
    static final int PAGE = 10;
    private final Backend backend;
    private final Store store;

    public AccountApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    @Override
    public void register(Routes routes) {
        routes.form("User", "SaveUserInfo", this::saveUserInfo)
              .form("User", "ModifyPwd", this::modifyPwd)
              .form("User", "changeMerchantShop", this::changeShop)
              .form("User", "getVersionList", this::versions);
    }

    /** head_ico_url is the key of an uploaded picture (or already a URL). */
    private Object saveUserInfo(Call c) {
        String head = c.param("head_ico_url");
        if (head.isEmpty()) throw new ApiError("100010", "No picture given");
        c.user().headIcoUrl = backend.upload().file(head) != null ? backend.upload().url(head) : head;
        return new UserApi(backend).index(c);
    }

    private Object modifyPwd(Call c) {
        Store.User u = c.user();
        if (!u.password.equals(c.param("old_pwd"))) throw new ApiError("100011", "The old password is wrong");
        String newPwd = c.param("new_pwd");
        if (newPwd.length() < 6) throw new ApiError("100012", "The new password needs at least 6 characters");
        u.password = newPwd;
        return null;
    }

    private Object changeShop(Call c) {
        String shopId = c.param("chagne_merchant_shop_id");
        if (!c.user().shopIds.contains(shopId)) throw new ApiError(ApiError.NO_SHOP_ACCESS, "No access to this shop");
        c.session.shopId = shopId;
        return Json.obj("isSuccess", "1");
    }

    private Object versions(Call c) {
        List<Store.Release> all = new ArrayList<>(store.releases());
        java.util.Collections.reverse(all);
        int from = c.param("last_id").isEmpty() ? 0 : Integer.parseInt(c.param("last_id"));
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            list.add(Json.obj("version", all.get(i).version, "memo", String.join("\n", all.get(i).notes)));
        }
        return Json.obj("list", list, "last_id", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
    }
}
