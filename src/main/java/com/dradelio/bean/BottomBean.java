package com.dradelio.bean;

public class BottomBean {
}
