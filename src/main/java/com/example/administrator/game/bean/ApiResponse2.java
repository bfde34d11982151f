package com.example.administrator.game.bean;

/**
 * Answer to a login with a stored token: the user id and a fresh token, as a login answers them.
 */
public class ApiResponse2 extends LoginResponse {
}
