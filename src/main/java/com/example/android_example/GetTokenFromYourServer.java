package com.example.android_example;

/**
 * Empty class with no members.
 */
public class GetTokenFromYourServer {
}
