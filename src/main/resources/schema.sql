CREATE TABLE IF NOT EXISTS sys_config (
    oid BIGINT NOT NULL PRIMARY KEY,
    sys_key VARCHAR(64) NOT NULL,
    sys_value VARCHAR(512),
    description VARCHAR(255),
    create_on DATETIME,
    update_on DATETIME
);

CREATE TABLE IF NOT EXISTS com_video_room (
    com_video_room_id BIGINT NOT NULL PRIMARY KEY,
    com_id VARCHAR(64),
    room_no VARCHAR(64),
    start_time DATETIME,
    end_time DATETIME,
    yardman_name VARCHAR(64),
    yardman_type VARCHAR(64),
    yardman_task_name VARCHAR(255),
    yardman_task_explain VARCHAR(1024),
    create_on DATETIME,
    update_on DATETIME
);

CREATE TABLE IF NOT EXISTS per_video_room (
    per_video_room_id BIGINT NOT NULL PRIMARY KEY,
    com_video_room_id BIGINT,
    cid VARCHAR(64),
    useid VARCHAR(64),
    attend_expo_status VARCHAR(8),
    start_time DATETIME,
    end_time DATETIME,
    stream_id VARCHAR(255),
    file_id VARCHAR(255),
    video_path VARCHAR(1024),
    is_sponsor INT DEFAULT 0,
    person_id VARCHAR(64),
    domain_id VARCHAR(64),
    create_on DATETIME,
    update_on DATETIME
);
