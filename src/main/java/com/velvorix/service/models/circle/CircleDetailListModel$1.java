package com.velvorix.service.models.circle;
