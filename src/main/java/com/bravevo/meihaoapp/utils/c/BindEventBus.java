package com.bravevo.meihaoapp.utils.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 定义注解的可见范围为 运行时  
@Retention(RetentionPolicy.RUNTIME)

// 定义注解使用范围  TYPE用在类或接口上
@Target(ElementType.TYPE)

// 定义注解的名称
public @interface BindEventBus { }
