package com.garrilix.walk.home.view;
