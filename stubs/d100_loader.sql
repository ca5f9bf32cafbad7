-- Stand-in for the tax authority's loader database, which can't be had here: the schema
-- d100_loader in PostgreSQL, with the stored functions that the oblaro.vN.DbAccessImpl classes
-- call. Each function answers through two OUT parameters, the message and the code (0 passes,
-- 2 is a critical error), followed by the inputs its callers bind. Obligation and distrib rows
-- belong to the declaration inserted last in the same session.

set client_min_messages = warning;
drop schema if exists d100_loader cascade;
create schema d100_loader;

create table d100_loader.declaratie (
  id             serial primary key,
  luna           varchar,
  an             varchar,
  nume_declar    varchar,
  prenume_declar varchar,
  functie_declar varchar,
  cui            varchar,
  den            varchar,
  adresa         varchar,
  telefon        varchar,
  fax            varchar,
  mail           varchar,
  totalPlata_A   varchar,
  d_anulare      varchar,
  temei          varchar,
  d_succ         varchar,
  cifS           varchar,
  d_dizolv       varchar,
  nr_borderou    varchar,
  data_borderou  varchar,
  suma_distrib   varchar,
  nr_erori       integer
);

create table d100_loader.obligatie (
  id            serial primary key,
  declaratie_id integer not null references d100_loader.declaratie,
  tip_oblig     varchar,
  cod_oblig     varchar,
  cod_bugetar   varchar,
  scadenta      varchar,
  nr_evid       varchar,
  suma_dat      varchar,
  suma_ded      varchar,
  suma_plata    varchar,
  suma_rest     varchar,
  cota          varchar,
  suma_bonif    varchar,
  suma_spons    varchar,
  suma_AMEF     varchar
);

create table d100_loader.distrib (
  id            serial primary key,
  declaratie_id integer not null references d100_loader.declaratie,
  cod_judet     varchar,
  den_uat       varchar,
  cif_uat       varchar,
  total_impozit varchar,
  cota          varchar
);

-- the declaration inserted last in this session
create function d100_loader.declaratie_curenta() returns integer
language sql as $$
  select nullif(current_setting('d100_loader.declaratie', true), '')::integer
$$;

create function d100_loader.insert_Declaratie100_2020(out p_mesaj varchar, out p_cod integer,
  p_luna varchar, p_an varchar, p_nume_declar varchar, p_prenume_declar varchar,
  p_functie_declar varchar, p_cui varchar, p_den varchar, p_adresa varchar, p_telefon varchar,
  p_fax varchar, p_mail varchar, p_totalPlata_A varchar, p_d_anulare varchar, p_temei varchar,
  p_d_succ varchar, p_cifS varchar, p_d_dizolv varchar, p_nr_borderou varchar,
  p_data_borderou varchar, p_suma_distrib varchar)
language plpgsql as $$
declare
  v_id integer;
begin
  insert into d100_loader.declaratie (luna, an, nume_declar, prenume_declar, functie_declar, cui,
    den, adresa, telefon, fax, mail, totalPlata_A, d_anulare, temei, d_succ, cifS, d_dizolv,
    nr_borderou, data_borderou, suma_distrib)
  values (p_luna, p_an, p_nume_declar, p_prenume_declar, p_functie_declar, p_cui, p_den,
    p_adresa, p_telefon, p_fax, p_mail, p_totalPlata_A, p_d_anulare, p_temei, p_d_succ, p_cifS,
    p_d_dizolv, p_nr_borderou, p_data_borderou, p_suma_distrib)
  returning id into v_id;

  perform set_config('d100_loader.declaratie', v_id::text, false);
  p_mesaj := 'declaratie ' || v_id;
  p_cod := 0;
end
$$;

create function d100_loader.insert_Declaratie100(out p_mesaj varchar, out p_cod integer,
  p_luna varchar, p_an varchar, p_nume_declar varchar, p_prenume_declar varchar,
  p_functie_declar varchar, p_cui varchar, p_den varchar, p_adresa varchar, p_telefon varchar,
  p_fax varchar, p_mail varchar, p_totalPlata_A varchar, p_d_anulare varchar, p_temei varchar,
  p_d_succ varchar, p_cifS varchar, p_d_dizolv varchar)
language sql as $$
  select * from d100_loader.insert_Declaratie100_2020(p_luna, p_an, p_nume_declar,
    p_prenume_declar, p_functie_declar, p_cui, p_den, p_adresa, p_telefon, p_fax, p_mail,
    p_totalPlata_A, p_d_anulare, p_temei, p_d_succ, p_cifS, p_d_dizolv, null, null, null)
$$;

create function d100_loader.insert_Obligatie_2020_12(out p_mesaj varchar, out p_cod integer,
  p_tip_oblig varchar, p_cod_oblig varchar, p_cod_bugetar varchar, p_scadenta varchar,
  p_nr_evid varchar, p_suma_dat varchar, p_suma_ded varchar, p_suma_plata varchar,
  p_suma_rest varchar, p_cota varchar, p_suma_bonif varchar, p_suma_spons varchar,
  p_suma_AMEF varchar)
language sql as $$
  insert into d100_loader.obligatie (declaratie_id, tip_oblig, cod_oblig, cod_bugetar, scadenta,
    nr_evid, suma_dat, suma_ded, suma_plata, suma_rest, cota, suma_bonif, suma_spons, suma_AMEF)
  values (d100_loader.declaratie_curenta(), p_tip_oblig, p_cod_oblig, p_cod_bugetar, p_scadenta,
    p_nr_evid, p_suma_dat, p_suma_ded, p_suma_plata, p_suma_rest, p_cota, p_suma_bonif,
    p_suma_spons, p_suma_AMEF)
  returning 'obligatie ' || id, 0
$$;

create function d100_loader.insert_Obligatie_2020(out p_mesaj varchar, out p_cod integer,
  p_tip_oblig varchar, p_cod_oblig varchar, p_cod_bugetar varchar, p_scadenta varchar,
  p_nr_evid varchar, p_suma_dat varchar, p_suma_ded varchar, p_suma_plata varchar,
  p_suma_rest varchar, p_cota varchar, p_suma_bonif varchar)
language sql as $$
  select * from d100_loader.insert_Obligatie_2020_12(p_tip_oblig, p_cod_oblig, p_cod_bugetar,
    p_scadenta, p_nr_evid, p_suma_dat, p_suma_ded, p_suma_plata, p_suma_rest, p_cota,
    p_suma_bonif, null, null)
$$;

create function d100_loader.insert_Obligatie(out p_mesaj varchar, out p_cod integer,
  p_tip_oblig varchar, p_cod_oblig varchar, p_cod_bugetar varchar, p_scadenta varchar,
  p_nr_evid varchar, p_suma_dat varchar, p_suma_ded varchar, p_suma_plata varchar,
  p_suma_rest varchar, p_cota varchar)
language sql as $$
  select * from d100_loader.insert_Obligatie_2020_12(p_tip_oblig, p_cod_oblig, p_cod_bugetar,
    p_scadenta, p_nr_evid, p_suma_dat, p_suma_ded, p_suma_plata, p_suma_rest, p_cota,
    null, null, null)
$$;

create function d100_loader.insertDistrib(out p_mesaj varchar, out p_cod integer,
  p_cod_judet varchar, p_den_uat varchar, p_cif_uat varchar, p_total_impozit varchar,
  p_cota varchar)
language sql as $$
  insert into d100_loader.distrib (declaratie_id, cod_judet, den_uat, cif_uat, total_impozit, cota)
  values (d100_loader.declaratie_curenta(), p_cod_judet, p_den_uat, p_cif_uat, p_total_impozit,
    p_cota)
  returning 'distrib ' || id, 0
$$;

-- The rules that checkUniqueness applies in memory, on the current declaration's obligations
-- taken in order of code and due date: R15, a code other than 510 and 200-299 twice; R15.1, 510
-- a third time; R15.2, otherwise the same code twice with the same due date.
create function d100_loader.validari_finale(out p_mesaj varchar, out p_cod integer)
language sql as $$
  with o as (
    select cod_oblig, scadenta,
           lag(cod_oblig) over w as cod_prec,
           lag(scadenta) over w as scadenta_prec,
           lag(cod_oblig, 2) over w as cod_prec2
    from d100_loader.obligatie
    where declaratie_id = d100_loader.declaratie_curenta()
    window w as (order by cod_oblig, scadenta, id)
  ),
  erori as (
    select 'R15: nu se accepta mai multe declaratii cu cod_oblig = ' || cod_oblig || ' in aceeasi luna' as mesaj
    from o where cod_oblig = cod_prec and cod_oblig <> '510' and cod_oblig not like '2__'
    union all
    select case when cod_oblig = '510' and cod_oblig = cod_prec2
                then 'R15.1: nu se accepta mai mult de 2 declaratii cu cod_oblig = ' || cod_oblig || ' in aceeasi luna'
                else 'R15.2: nu se accepta mai multe declaratii cu cod_oblig = ' || cod_oblig || ' si avand aceeasi scadenta (' || scadenta || ')'
           end
    from o where cod_oblig = cod_prec and ((cod_oblig = '510' and cod_oblig = cod_prec2) or scadenta = scadenta_prec)
  )
  select coalesce(string_agg(mesaj, '; '), 'validari finale'),
         case when count(*) > 0 then 2 else 0 end
  from erori
$$;

create function d100_loader.end_declaratie(out p_mesaj varchar, out p_cod integer, p_nr_erori integer)
language sql as $$
  update d100_loader.declaratie set nr_erori = p_nr_erori
  where id = d100_loader.declaratie_curenta()
  returning 'declaratie ' || id || ' finalizata', 0
$$;
