package com.appbrain;

/** marks a class whose members pages and adapters call by name, so they must keep their names */
public interface KeepClass {
}
