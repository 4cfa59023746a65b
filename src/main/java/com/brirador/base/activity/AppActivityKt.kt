package com.brirador.base.activity
