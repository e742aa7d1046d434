/*
 * Gives the homepage list screens the HomePagePresenter that controls their list.
 */
package com.caldebex.fotor.account.homepage;

import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;

/**
 * 主页，作品，喜欢作品列表的dataprovider
 */
public interface ListControllerProvider{
    HomePagePresenter getListController();
}
