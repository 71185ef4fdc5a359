package com.velvorix.service.models.activity;
