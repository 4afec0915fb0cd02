/*
 * The switch-account page: the login page's form and flow, logging in over the current user.
 */
package com.pt.sdk.app.main.page;

public class LoginXPage extends LoginPage {
}
