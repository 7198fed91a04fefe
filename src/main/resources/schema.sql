create table if not exists bpm_define (def_id_ varchar(64) primary key, def_key_ varchar(64), name_ varchar(200), def_xml_ clob, setting_ clob, icon_ varchar(200), icon_bg_color_ varchar(32));
create table if not exists bpm_def_event (id_ varchar(64) primary key, def_id_ varchar(64), node_id_ varchar(64), event_type_ varchar(64), script_ clob);
create table if not exists bpm_task_list (id_ varchar(64) primary key, subject_ varchar(200), task_from_ varchar(64), is_finish varchar(1));
create table if not exists bpm_task_list_receiver (id_ varchar(64) primary key, task_id_ varchar(64), receiver_id_ varchar(64));
